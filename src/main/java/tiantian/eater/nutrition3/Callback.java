/*
 * Single-method change listener; Food keeps one in its callback field.
 */
package tiantian.eater.nutrition3;

public interface Callback {
    public void onChanged();
}
