/*
 * Draws a horizontal ruler with an integer label and major tick for each value from minValue to
 * maxValue, ten subdivisions per unit, and a fixed pointer at the view's horizontal centre. All
 * tick geometry and the scroll bounds are computed once, in the first onMeasure, from the view
 * height and the range given to setRange. A drag moves drawOffset and currentX together, and
 * updateValue turns the distance from startX into a value in tenths, clamped to the range, then
 * signals the ScaleHandler. On release clampPosition pins the scale to its bounds, and a fast
 * enough release hands the view to a FlingRunnable on a new thread.
 */
package tiantian.eater.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.math.BigDecimal;

import tiantian.eater.R;

public class HorizontalScaleView extends View {
    private int viewWidth, viewHeight;                      //视图宽，视图高
    private int unitWidth;                                  //一个单位格的宽度
    private int baseline;                                   //基线高度
    private int majorTickLength;                            //主刻度长度
    private int midTickLength;                              //中间刻度长度
    private int minorTickLength;                            //次刻度长度
    private int minorGap;                                   //每个次刻度之间的宽度
    private int majorSpacing;                               //相邻主刻度之间的宽度
    /**
     * Horizontal position of the scale, equal to startX at rest, shifted by the same amounts as
     * drawOffset during a drag and kept between minOffset and maxOffset by clampPosition.
     */
    float currentX;                                         //当前滚动位置
    float currentValue;                                     //当前值
    /**
     * X of the minValue major tick, which every tick, label and the baseline is drawn relative to.
     */
    float drawOffset;                                          //从什么位置开始绘制界面
    private int minOffset;                                  //最小的偏移量
    private int maxOffset;                                  //最大的偏移量
    private Paint paint;
    private int minValue;                                   //数轴上的最小值
    private int maxValue;                                   //数轴上的最大值
    private float startX;
    private boolean measured;
    private int labelBase;                                  //标签高度的一半
    /**
     * Value under the pointer when currentX equals startX; updateValue subtracts the scrolled
     * distance, in units, from it.
     */
    private float valueBase;                                //起始值
    private float lastTouchX;
    private final int majorStrokeWidth = 4;
    private final int midStrokeWidth = 2;
    private final int baselineStrokeWidth = 6;
    private int textMargin = 40;
    private VelocityTracker velocityTracker;
    private Context context;
    private String description = "";                                //定义描述内容
    private String unit = "kg";                                        //单位
    float velocityX;
    boolean flinging;
    private Handler handler = new ScaleHandler(this);
    float maxVelocity = 1000000;
    float offsetValue;
    OnScaleChangedListener valueChangeListener;

    public HorizontalScaleView(Context context) {
        super(context);
        this.context = context;
        initPaint();
    }

    public HorizontalScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    public HorizontalScaleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPaint();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);                           //设置抗锯齿
        paint.setDither(true);
    }

    /**
     * Converts currentX - startX into whole units plus a remainder rounded half up to minor steps
     * of minorGap + 2 pixels, each worth 0.1. Example with minorGap 8 (majorSpacing 102): a shift
     * of -235 gives temp -2, remainder -31, -3.1 rounds to -3, so shift is -2.3 and the value is
     * valueBase + 2.3. Scrolling left therefore raises the value.
     */
    final void updateValue() {
        float shift = (currentX - startX);
        int temp = (int) (shift / majorSpacing);
        shift = shift % majorSpacing;
        BigDecimal shiftDecimal = new BigDecimal(shift / ((minorGap + 2)));
        shift = shiftDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue() * 0.1f + temp;
        // Results outside the range are clamped to minValue or maxValue instead of being rejected.
        if (valueBase - shift > maxValue)
            currentValue = maxValue;
        else if (valueBase - shift < minValue)
            currentValue = minValue;
        else currentValue = (valueBase - shift);
        // Each recompute, including ones at a clamped bound, is reported by sending message 0 to
        // the ScaleHandler rather than by calling the listener here.
        handler.sendEmptyMessage(0);
    }

    /**
     * Only acts when currentX is out of bounds; it pins currentX and sets drawOffset to match,
     * since drawOffset stays currentX - (maxOffset - minOffset) / 2 throughout. postInvalidate is
     * used so the redraw request works from any thread.
     */
    final void clampPosition() {
        if (currentX < minOffset) {
            currentX = minOffset;
            drawOffset = minOffset - (maxOffset - minOffset) / 2;
            postInvalidate();
        } else if (currentX > maxOffset) {
            currentX = maxOffset;
            drawOffset = minOffset + (maxOffset - minOffset) / 2;
            postInvalidate();
        }
    }

    /**
     * A new thread is started for every fling; the view itself is passed to the FlingRunnable.
     */
    private void startFling() {
        Thread mThread = new Thread(new FlingRunnable(this));
        mThread.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect bounds;
        // The label is centred over its major tick and lifted above it; the mid tick and minor
        // ticks are drawn only between values, so maxValue gets just its major tick.
        for (int i = minValue; i <= maxValue; i++) {
            bounds = new Rect();
            String txt = String.valueOf(i);
            paint.setColor(0xff333333);
            paint.setTextSize(35f);
            paint.getTextBounds(txt, 0, txt.length(), bounds);
            int txtWidth = bounds.width();
            int txtHeight = bounds.height();
            canvas.drawText(txt, drawOffset + unitWidth * (i - minValue) - txtWidth / 2 - 2, baseline - majorTickLength - txtHeight - minorTickLength / 2, paint);
            paint.setStrokeWidth(majorStrokeWidth);
            canvas.drawLine(drawOffset + unitWidth * (i - minValue), baseline - majorTickLength, drawOffset + unitWidth * (i - minValue), baseline, paint);
            if (i != maxValue) {
                paint.setStrokeWidth(midStrokeWidth);
                canvas.drawLine(drawOffset + unitWidth * (i - minValue) + unitWidth / 2, baseline, drawOffset + unitWidth * (i - minValue) + unitWidth / 2, baseline - midTickLength, paint);
                // Minor ticks sit at multiples of minorGap + 2 pixels; j == 5 is skipped because
                // the longer mid tick already marks the half unit.
                for (int j = 1; j < 10; j++) {
                    if (j != 5)
                        canvas.drawLine(drawOffset + unitWidth * (i - minValue) + (minorGap + 2) * j, baseline, drawOffset + unitWidth * (i - minValue) + (minorGap + 2) * j, baseline - minorTickLength, paint);
                }
            }

        }

        //绘制底部数轴及数轴指针
        paint.setStrokeWidth(baselineStrokeWidth);
        paint.setColor(getResources().getColor(R.color.gray));
        // The baseline runs from the first to the last major tick, inset 2 px at each end and
        // drawn 3 px below the tick bottoms.
        canvas.drawLine(drawOffset + 2, baseline + 3, drawOffset + unitWidth * (maxValue - minValue) - 2, baseline + 3, paint);

        paint.setColor(getResources().getColor(R.color.colorPrimaryDark));
        // The pointer stays at the horizontal centre; the value is read by scrolling the scale
        // under it, not by moving the pointer.
        canvas.drawLine(viewWidth / 2, 0, viewWidth / 2, baseline, paint);
        paint.setColor(0xff444444);
        bounds = new Rect();
        paint.getTextBounds(description, 0, description.length(), bounds);
        int txtWidth = bounds.width();
        int txtHeight = bounds.height();
        // The description is centred under the baseline and keeps the 35f text size set inside the
        // tick loop.
        canvas.drawText(description, viewWidth / 2 - txtWidth / 2,
                baseline + textMargin + labelBase / 2 + txtHeight / 4, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Guarded by measured, so later measure passes with a different size leave the geometry
        // and offsets from the first one.
        if (!measured) {
            viewWidth = getMeasuredWidth();                                //获得本View的宽度
            viewHeight = getMeasuredHeight();
            baseline = (int) ((viewHeight * 2) / 3);                        //基线位置
            majorTickLength = (int) (viewHeight / 10);                        //主刻度
            midTickLength = (int) (viewHeight / 12);                        //5号刻度线
            minorTickLength = (int) (majorTickLength / 2);                    //次刻度线为主刻度的一半
            // Minor gap is a sixtieth of the height, but never below 8 px.
            minorGap = viewHeight / 60 > 8 ? viewHeight / 60 : 8;

            // Ten minor gaps plus the major stroke width plus 18 px; with minorGap 8 one unit is
            // 102 px.
            majorSpacing = minorGap * 10 + majorStrokeWidth + 18;

            unitWidth = majorSpacing;

            labelBase = unitWidth / 2;                                        //标签高度的一半

            // The bounds put the middle value of the range under the pointer at rest. Example:
            // width 1000, range 0 to 10, unitWidth 102 gives minOffset -10, maxOffset 1010 and
            // currentX 500. At drawOffset -10, value 5 sits at x 500. (minValue + maxValue) / 2 is
            // integer division, so odd sums round toward zero.
            minOffset = viewWidth / 2 - (((minValue + maxValue) / 2) - minValue) * unitWidth;                        //最小偏移量
            maxOffset = viewWidth / 2 + (((minValue + maxValue) / 2) - minValue) * unitWidth;
            currentX = (minOffset + maxOffset) / 2;
            startX = currentX;
            drawOffset = minOffset;
            measured = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float offset = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录下手指按下时的坐标
                lastTouchX = offset;
                // A new touch clears flinging and reuses any tracker left over from a previous
                // fling.
                flinging = false;
                if (velocityTracker == null)
                    velocityTracker = VelocityTracker.obtain();
                else velocityTracker.clear();
                break;
            case MotionEvent.ACTION_MOVE:
                // dx is old x minus new x, so moving the finger right gives a negative dx and
                // moves the scale right, which lowers the value.
                final int dx = (int) (lastTouchX - offset);
                velocityTracker.addMovement(event);
                drawOffset -= dx;
                currentX -= dx;
                updateValue();
                invalidate();
                lastTouchX = offset;
                break;
            case MotionEvent.ACTION_UP:
                // Velocity is computed in pixels per second and compared to the platform's minimum
                // fling velocity; on a fling the tracker is kept, otherwise it is recycled.
                clampPosition();
                //得到当前的速度
                velocityTracker.computeCurrentVelocity(1000);
                velocityX = velocityTracker.getXVelocity();
                float mMinimumVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
                if (Math.abs(velocityX) > mMinimumVelocity) {
                    flinging = true;
                    startFling();
                } else {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        // Every event is consumed so the view keeps receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }

    //设置描述内容
    public void setDescri(String txt) {
        description = txt;
    }

    /**
     * Call before the view is first measured, as onMeasure takes the offsets from the range once.
     * The scale starts centred on the pointer, so the starting value is the middle of the range.
     */
    public void setRange(int min, int max) {
        minValue = min;
        maxValue = max;
        // Integer division: setRange(0, 9) starts at 4, which matches the integer midpoint
        // onMeasure puts under the pointer.
        valueBase = (min + max) / 2;
    }

    public void setOnValueChangeListener(OnScaleChangedListener listener) {
        valueChangeListener = listener;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
