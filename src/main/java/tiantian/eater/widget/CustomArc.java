package tiantian.eater.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose swept part shows a percentage, with a label in the centre and a second line below.
 * setProgress and setScore animate the sweep through an ArcProgressRunner.
 */
public class CustomArc extends View {

	int progress;
	int sweepAngle;
	String label = "";
	String secondText = "";
	boolean small;
	final Handler handler = new Handler();
	float density;

	public CustomArc(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
	}

	public void setSmallStyle(boolean small) {
		this.small = small;
		invalidate();
	}

	public void setProgress(int percent, String text) {
		handler.post(new ArcProgressRunner(this, percent, handler, text));
	}

	public void setSecondText(String text) {
		secondText = text;
		invalidate();
	}

	public void setScore(int score, String level) {
		secondText = level;
		setProgress(score, score + "");
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float stroke = (small ? 8 : 14) * density;
		float size = Math.min(getWidth(), getHeight()) - stroke;
		RectF oval = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2,
				(getWidth() + size) / 2, (getHeight() + size) / 2);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(0xFFDDDDDD);
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(0xFF4CAF50);
		canvas.drawArc(oval, -90, sweepAngle, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize((small ? 24 : 36) * density);
		canvas.drawText(label, getWidth() / 2f, getHeight() / 2f, paint);
		paint.setTextSize((small ? 12 : 16) * density);
		canvas.drawText(secondText, getWidth() / 2f, getHeight() / 2f + 20 * density, paint);
	}
}
