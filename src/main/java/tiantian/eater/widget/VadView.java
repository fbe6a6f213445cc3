/*
 * Draws twenty equal-width bars across the view in one translucent fill colour. Their widths come
 * from onMeasure, and each bar's top and length come from its own height field. Every onDraw
 * schedules a VadRandomTask on a new Timer after 120 ms, and refreshHandler invalidates the view
 * on its message code.
 */
package tiantian.eater.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;

/**
 * 生成语音识别条状显示
 * 
 */
public class VadView extends View {
	private float measuredHeight;// 定义View的高
	private float measuredWidth;// 定义View的宽
	private float barWidth;// 定义条状的宽度

	/**
	 * Bar i spans from y = bar height to y = 2 * bar height, so this value is both its top offset
	 * and its length.
	 */
	int bar1Height;
	int bar2Height;
	int bar3Height;
	int bar4Height;
	int bar5Height;
	int bar6Height;
	int bar7Height;
	int bar8Height;
	int bar9Height;
	int bar10Height;
	int bar11Height;
	int bar12Height;
	int bar13Height;
	int bar14Height;
	int bar15Height;
	int bar16Height;
	int bar17Height;
	int bar18Height;
	int bar19Height;
	int bar20Height;
	/**
	 * Integer copy of the measured height, set in onMeasure.
	 */
	int measuredHeightInt;// 高度的整数值
	/**
	 * Returned by get_Status and starts as true.
	 */
	private boolean status = true;// 状态

	public boolean get_Status() {
		return status;
	}

	/**
	 * Runs on the thread that creates the view, so a timer task can trigger a redraw through it.
	 */
	Handler refreshHandler = new VadRefreshHandler(this);

	public VadView(Context context) {
		super(context);
	}

	public VadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// A new one-shot Timer is created on each draw.
		new Timer().schedule(new VadRandomTask(this), 120);

		super.onDraw(canvas);
		RectF rect1, rect2, rect3, rect4, rect5, rect6, rect7, rect8, rect9, rect10;
		RectF rect11, rect12, rect13, rect14, rect15, rect16, rect17, rect18, rect19, rect20;

		// Example: width 300 gives barWidth 15, and bar1Height 40 gives the rectangle (0, 40, 15,
		// 80).
		rect1 = new RectF(0 + 0 * barWidth, bar1Height, 0 + 1 * barWidth,
				bar1Height * 2);
		rect2 = new RectF(0 + 1 * barWidth, bar2Height, 0 + 2 * barWidth,
				bar2Height * 2);
		rect3 = new RectF(0 + 2 * barWidth, bar3Height, 0 + 3 * barWidth,
				bar3Height * 2);
		rect4 = new RectF(0 + 3 * barWidth, bar4Height, 0 + 4 * barWidth,
				bar4Height * 2);
		rect5 = new RectF(0 + 4 * barWidth, bar5Height, 0 + 5 * barWidth,
				bar5Height * 2);
		rect6 = new RectF(0 + 5 * barWidth, bar6Height, 0 + 6 * barWidth,
				bar6Height * 2);
		rect7 = new RectF(0 + 6 * barWidth, bar7Height, 0 + 7 * barWidth,
				bar7Height * 2);

		rect8 = new RectF(0 + 7 * barWidth, bar8Height, 0 + 8 * barWidth,
				bar8Height * 2);
		rect9 = new RectF(0 + 8 * barWidth, bar9Height, 0 + 9 * barWidth,
				bar9Height * 2);
		rect10 = new RectF(0 + 9 * barWidth, bar10Height, 0 + 10 * barWidth,
				bar10Height * 2);
		rect11 = new RectF(0 + 10 * barWidth, bar11Height, 0 + 11 * barWidth,
				bar11Height * 2);
		rect12 = new RectF(0 + 11 * barWidth, bar12Height, 0 + 12 * barWidth,
				bar12Height * 2);
		rect13 = new RectF(0 + 12 * barWidth, bar13Height, 0 + 13 * barWidth,
				bar13Height * 2);
		rect14 = new RectF(0 + 13 * barWidth, bar14Height, 0 + 14 * barWidth,
				bar14Height * 2);
		rect15 = new RectF(0 + 14 * barWidth, bar15Height, 0 + 15 * barWidth,
				bar15Height * 2);
		rect16 = new RectF(0 + 15 * barWidth, bar16Height, 0 + 16 * barWidth,
				bar16Height * 2);
		rect17 = new RectF(0 + 16 * barWidth, bar17Height, 0 + 17 * barWidth,
				bar17Height * 2);
		rect18 = new RectF(0 + 17 * barWidth, bar18Height, 0 + 18 * barWidth,
				bar18Height * 2);
		rect19 = new RectF(0 + 18 * barWidth, bar19Height, 0 + 19 * barWidth,
				bar19Height * 2);
		rect20 = new RectF(0 + 19 * barWidth, bar20Height, 0 + 20 * barWidth,
				bar20Height * 2);

		// A new Paint is built on each draw.
		Paint paint = new Paint();
		paint.setColor(0x990099CC);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		canvas.drawRect(rect1, paint);
		canvas.drawRect(rect2, paint);
		canvas.drawRect(rect3, paint);
		canvas.drawRect(rect4, paint);
		canvas.drawRect(rect5, paint);
		canvas.drawRect(rect6, paint);
		canvas.drawRect(rect7, paint);
		canvas.drawRect(rect8, paint);
		canvas.drawRect(rect9, paint);
		canvas.drawRect(rect10, paint);
		canvas.drawRect(rect11, paint);
		canvas.drawRect(rect12, paint);
		canvas.drawRect(rect13, paint);
		canvas.drawRect(rect14, paint);
		canvas.drawRect(rect15, paint);
		canvas.drawRect(rect16, paint);
		canvas.drawRect(rect17, paint);
		canvas.drawRect(rect18, paint);
		canvas.drawRect(rect19, paint);
		canvas.drawRect(rect20, paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
		measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		// The width is split evenly into twenty, e.g. 300 px gives 15 px bars.
		barWidth = measuredWidth * 1.0f / 20;

		measuredHeightInt = (int) measuredHeight;

	}

}
