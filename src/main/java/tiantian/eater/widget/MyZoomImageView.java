/*
 * An ImageView that zooms and pans its drawable through one shared Matrix, which is pushed to the
 * view with setImageMatrix. On the first global layout that has a drawable, onGlobalLayout fits
 * and centers the image and fixes the min, mid and max scales. Each touch goes first to a
 * GestureDetector. Only when that detector does not consume the event is it fed to the
 * ScaleGestureDetector and the drag logic. Pinching is clamped between minScale and maxScale and
 * re-centers the image. Dragging moves only the axes on which the image is larger than the view,
 * then snaps edges back so no gap shows.
 */
package tiantian.eater.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * 可缩放、可拖动的图片View
 */

public class MyZoomImageView extends ImageView implements
        ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener,
        ViewTreeObserver.OnGlobalLayoutListener {
	/**
	 * 最小缩放比例
	 */
	float minScale;
	/**
	 * 中等缩放比例
	 */
	float midScale;
	/**
	 * 最大缩放比例
	 */
	private float maxScale;
	/**
	 * ScaleGestureDetector
	 */
	private ScaleGestureDetector scaleDetector;
	/**
	 * 初始化变量
	 */
	private boolean initialized;
	/**
	 * 自由移动是需要的矩阵
	 */
	Matrix matrix = new Matrix();
	/**
	 * Finger count at the previous event. A change resets the drag focus, so adding or lifting a
	 * finger does not make the image jump.
	 */
	private int lastPointerCount;

	/**
	 * Average position of all fingers at the last event handled. Moves are measured from this
	 * point.
	 */
	private float lastFocusX;
	private float lastFocusY;
	/**
	 * The system's scaled touch slop in pixels. The focus must move farther than this before a
	 * drag starts.
	 */
	private int touchSlop;

	/**
	 * Set once the focus has moved past the slop. It is cleared whenever the finger count changes.
	 */
	private boolean dragging;
	boolean autoScaling;
	/**
	 * These flags are set by the move handling in onTouch and read by constrainToBounds. An axis
	 * on which the image is smaller than the view is left alone.
	 */
	private boolean canScrollHorizontal;
	private boolean canScrollVertical;

	/**
	 * This detector sees every touch first. Whenever its onTouchEvent returns true, scaling and
	 * dragging are skipped for that event.
	 */
	private GestureDetector gestureDetector;
	
	public MyZoomImageView(Context context) {
		this(context, null);
	}

	public MyZoomImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyZoomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

        // MATRIX scale type makes ImageView draw with exactly the matrix passed to setImageMatrix.
        this.setScaleType(ScaleType.MATRIX);

		this.setOnTouchListener(this);// 设置onTouch监听，监听里面有放大缩小时间的监听等
		scaleDetector = new ScaleGestureDetector(context, this);// 获取到ScaleGestureDetector

		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		canScrollHorizontal = true;
		canScrollVertical = true;

		gestureDetector = new GestureDetector(context,
                new ZoomGestureListener(this));
	}

    /**
     * 手动设置居中
     */
    final void centerImage() {

        // For each axis, an image at least as wide or tall as the view has any gap at its edge
        // closed, and a smaller image is centered. For example, with view width 1000 and a rect
        // from 100 to 700: deltaX = 500 - 700 + 300 = 100, so the rect becomes 200–800. Only the
        // matrix is changed, so the caller must call setImageMatrix afterwards.
        RectF rect = this.getMatrixRectf();
        int width = this.getWidth();
        int height = this.getHeight();

        float deltaX = 0;
        float deltaY = 0;

        if (rect.width() >= width) {
            if (rect.left > 0) {
                deltaX = -rect.left;
            }
            if (rect.right < width) {
                deltaX = width - rect.right;
            }
        }
        if (rect.height() >= height) {
            if (rect.top > 0) {
                deltaY = -rect.top;
            }
            if (rect.bottom < height) {
                deltaY = height - rect.bottom;
            }
        }
        if (rect.width() < width) {
            deltaX = width / 2f - rect.right + rect.width() / 2f;
        }
        if (rect.height() < height) {
            deltaY = height / 2f - rect.bottom + rect.height() / 2f;
        }

        matrix.postTranslate(deltaX, deltaY);
    }

	/**
	 * 触屏焦点移动的距离是否超过触摸阈值
	 */
	private boolean exceedsTouchSlop(float dx, float dy) {
		// Euclidean distance of the focus movement, compared against the slop.
		return Math.sqrt(dx * dx + dy * dy) > touchSlop;
	}

    /**
     * 控制缩放后顶边与底板的滑动，不要让他缩放后中心跑远了
     *
     * 内容重设边框
     */
    private void constrainToBounds() {

        // Closes edge gaps only on the axes flagged as scrollable. When both edges of an axis show
        // a gap, the right or bottom check runs last and wins. For example, with view width 1000
        // and a rect from 50 to 1200, deltaX = -50. Like centerImage, it only changes the matrix.
        RectF rect = this.getMatrixRectf();
        int width = this.getWidth();
        int height = this.getHeight();

        float deltaX = 0;
        float deltaY = 0;

        // 如果左侧还有空余，把图片移到最左侧
        if (rect.left > 0 && canScrollHorizontal) {
            deltaX = -rect.left;
        }
        if (rect.right < width && canScrollHorizontal) {
            deltaX = width - rect.right;
        }

        if (rect.top > 0 && canScrollVertical) {
            deltaY = -rect.top;
        }
        if (rect.bottom < height && canScrollVertical) {
            deltaY = height - rect.bottom;
        }

        // 按照移动距离，平移。
        matrix.postTranslate(deltaX, deltaY);
    }

    /**
	 * 图片在矩阵中的位置
	 */
	private RectF getMatrixRectf() {

		// Maps the drawable's intrinsic bounds through the current matrix to get its on-screen
		// rect. With no drawable it returns an empty rect, so size checks treat it as smaller than
		// the view.
		Matrix matrix = this.matrix;

		Drawable d = this.getDrawable();
		if (d == null)
			return new RectF();
		RectF rect = new RectF();
		rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

		matrix.mapRect(rect);
		return rect;
	}

	/** 当前的缩放比例 */
	float getScale() {
		// MSCALE_X is the uniform zoom as long as the matrix is built from translations and equal
		// x/y scales, as this class's own code does.
		float[] values = new float[9];
		matrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The layout listener is added on attach and removed on detach, so it fires only while the
		// view is in a window.
		this.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

	/**
	 * 初始化图片的位置和缩放比例 使其刚好占满
	 */
	@Override
	public void onGlobalLayout() {
		// initialized makes the fitting run only once. Later layouts keep the user's zoom and pan.
		if (initialized) return;

		// If one dimension exactly equals the view's, none of the branches below match and the
		// scale stays 1.
		float scale = 1.0f;

		int vwidth = this.getWidth();
		int vheight = this.getHeight();

		Drawable d = this.getDrawable();
		// Without a drawable, fitting waits for a later global layout.
		if (d == null) return;
		int dwidth = d.getIntrinsicWidth();
		int dheight = d.getIntrinsicHeight();

        // 宽度超出、高度不足时，按宽度缩放
		if (dwidth > vwidth && dheight < vheight) {
			scale = vwidth * 1.0f / dwidth;
		}
        // 高度超出、宽度不足时，按高度缩放
		if (dwidth < vwidth && dheight > vheight) {
			scale = vheight * 1.0f / dheight;
		}

        // 宽高都超出或都不足时，取较小的比例
        if ((dwidth > vwidth && dheight > vheight) || dwidth < vwidth
                && dheight < vheight) {
            scale = Math.min(vwidth * 1.0f / dwidth, 1.0f * vheight / dheight);
        }

		minScale = scale;
        // 设置3种切换比例
		midScale = minScale * 3;
		maxScale = minScale * 5;

        // The drawable is first moved so its center is on the view's center. Scaling around that
        // same center then keeps it centered. The integer division can leave it up to one pixel
        // off center.
        int deltaX = vwidth / 2 - (int) dwidth / 2;
        int deltaY = vheight / 2 - (int) dheight / 2;

		matrix.postTranslate(deltaX, deltaY);
        matrix.postScale(
                this.minScale,
                this.minScale, vwidth / 2, vheight / 2);
		/**
		 * 将矩阵设置到该ImageView中
		 */
		this.setImageMatrix(matrix);
		initialized = true;
	}

	/**
	 * 缩放时需要的东西
	 */
	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		// Zooming only happens when it moves toward the allowed range: in while below max, or out
		// while above min.
		float scale = getScale();//当前缩放比例
		float scaleFactor = detector.getScaleFactor();//本次缩放因子
        if(getDrawable() == null )  return true;
        // 缩小比例太小、放大比例太大时，不让操作
        if ((scale < maxScale && scaleFactor > 1) || (scale > minScale && scaleFactor < 1)) {

            // The factor is clamped so the result lands exactly on the limit. For example, with
            // scale 4, max 5 and factor 1.5, 6 > 5 so the factor becomes 1.25 and the scale
            // becomes 5.
            if (scale * scaleFactor > maxScale) {
                scaleFactor = maxScale / scale;
            }
            // 缩小后不小于最小缩放比例
            if (scale * scaleFactor < minScale) {
                scaleFactor = minScale / scale;
            }
            matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(),
                    detector.getFocusY());

            // 手动居中图片
            centerImage();
            this.setImageMatrix(matrix);
        }
        // Returning true makes the detector measure the next factor from this event, so each
        // factor is applied once.
        return true;

	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {

		// Returning true lets the detector go on to call onScale for this gesture.
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {


	}

	/**
	 * 此方法用来处理用户在当前View上的状态
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
        /*
         *先交给手势检测器处理。
         */
        if (!gestureDetector.onTouchEvent(event)) {
            //手势检测器未处理时，处理手动缩放，以及拖动。
            scaleDetector.onTouchEvent(event);
            // Only runs when the gesture detector did not consume the event. The focus is the
            // average of all finger positions.
            int pointerCount = event.getPointerCount();//触屏的焦点数量

            float x = 0;
            float y = 0;

            for (int i = 0; i < pointerCount; i++) {
                x += event.getX(i);
                y += event.getY(i);
            }

            x /= pointerCount;
            y /= pointerCount;
            // Re-anchoring the focus when the finger count changes stops a jump the size of the
            // distance between the old focus and the new one.
            if (lastPointerCount != pointerCount) {
                dragging = false;
                lastFocusX = x;lastFocusY = y;
            }
            lastPointerCount = pointerCount;
            final RectF rect = getMatrixRectf();
            // getAction keeps the pointer index bits, so secondary finger down and up events fall
            // to default. The pointer-count check above handles those finger changes instead.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // When the image overflows the view on either axis, the parent is asked not to
                    // intercept, so drags pan the image instead of scrolling the parent.
                    if (rect.width() > getWidth() || rect.height() > getHeight()) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = x - lastFocusX;
                    float dy = y - lastFocusY;
                    if (!dragging) {
                        dragging = exceedsTouchSlop(dx, dy);//手指移动的焦点
                    }

                    if (this.getDrawable() != null) {
                        if (dragging) {
                            // On an axis where the image is smaller than the view, movement is
                            // zeroed and the flag is cleared, so constrainToBounds also leaves
                            // that axis alone.
                            if (rect.width() < getWidth()) {
                                dx = 0;
                                canScrollHorizontal = false;
                            } else {
                                canScrollHorizontal = true;
                            }
                            if (rect.height() < getHeight()) {
                                dy = 0;
                                canScrollVertical = false;
                            } else {
                                canScrollVertical = true;
                            }

                            matrix.postTranslate(dx, dy);
                            // The move is applied first and then corrected, so any gap left by the
                            // drag is snapped shut before the matrix is shown.
                            constrainToBounds();
                            this.setImageMatrix(matrix);
                        }
                    }
                    lastFocusX = x;lastFocusY = y;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Resetting the count makes the first event of the next gesture count as a
                    // change, which resets the focus.
                    lastPointerCount = 0;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;

            }
        }
        // Every event is consumed, including those the gesture detector handled.
        return true;
    }
}
