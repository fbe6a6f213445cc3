package tiantian.eater.widget.line;

import android.content.Context;

/**
 * Converts dp and sp to pixels with the display's density.
 */
public class DimenUtil {

	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int spToPx(Context context, float sp) {
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}
}
