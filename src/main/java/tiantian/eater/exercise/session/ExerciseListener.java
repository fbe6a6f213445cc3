/*
 * Callbacks through which ExerciseState.checkCompletion reports skip or reject outcomes.
 */
package tiantian.eater.exercise.session;

public interface ExerciseListener {
	public void onReject();
	public void onAccept();
	public void onSkip();
}
