/*
 * Finishes a keyword's hide animation in KeywordsFlow by making its TextView unclickable and
 * removing it from layout.
 */
package tiantian.eater.widget;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

class KeywordHideListener implements Animation.AnimationListener {
	final KeywordsFlow flow;
	private final TextView keywordView;

	KeywordHideListener(KeywordsFlow flow, TextView keywordView) {
		this.flow = flow;
		this.keywordView = keywordView;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The click listener and clickability are cleared along with hiding, so a view that has
		// been hidden does not react to taps.
		this.keywordView.setOnClickListener(null);
		this.keywordView.setClickable(false);
		this.keywordView.setVisibility(View.GONE);
	}
}
