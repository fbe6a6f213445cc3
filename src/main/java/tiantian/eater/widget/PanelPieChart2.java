/*
 * Draws a three-slice pie chart in a fixed 240 dp square anchored at the view's top-left, using
 * the same slice and label layout as PanelPieChart. All labels are always drawn, and partVisible
 * is not read. The labels and percentages are private, and this class gives no way to change them,
 * so the chart always shows its initial values.
 */
package tiantian.eater.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class PanelPieChart2 extends View {

    /**
     * 用来绘制各个部分的标签的文字
     */
    private String[] labels = {"脂肪0%","蛋白质0%","碳水0%"};
    /**
     * 各个部分的比例，总和应为 100
     */
    private float[] percentages = {30,30,40};
    /**
     * 各个部分的颜色
     */
    private final int[][] colors = {{77,83,97},{148,159,181},{253,180,90}};
    /**
     * 各个部分是否可见的标记
     */
    boolean[] partVisible = {true,true,true};

    /**
     * 用来以dp为单位分配空间
     */
    Float density;
    /**
     * view的width和Height
     */
    private int viewHeight;
    private int viewWidth;

    /**
     * 饼图大小固定为 240dp
     */
    public PanelPieChart2(Context context, AttributeSet attr) {
        super(context, attr);
        density = getResources().getDisplayMetrics().density;
        // The size comes from density alone and ignores the view's measured size. At density 2 it
        // is 480 px.
        viewHeight = (int)(240*density);
        viewWidth = (int)(240*density);
    }

    @Override
    public void onDraw(Canvas canvas) {
        float left = viewWidth / 2;
        float top = viewHeight / 2;

        float qiao = 3;
        // The radius is 5/12 of 240 dp, which is 100 dp: 200 px at density 2.
        float border = (int)(viewHeight * 5 / 12);

        float x1 = left - border;
        float y1 = top - border;
        float x2 = left + border;
        float y2 = top + border;
        Paint p = new Paint();
        Paint p2 = new Paint();
        p2.setColor(Color.WHITE);;
        p2.setTextSize(15*density);
        p2.setAntiAlias(true);
        p.setAntiAlias(true);

        PolarPointCalculator polarPointCalc = new PolarPointCalculator();
        float startAt = 0;// 开始角度
        float sweep = 0;

        for (int i = 0; i < percentages.length; i++) {
            /**
             * 每部分扇形的扫过的角度，保留两位小数
             */
            sweep = Math.round(360 * (percentages[i] / 100f) * 100) /100f;
            p.setARGB(0xff, colors[i][0],colors[i][1],colors[i][2]);
            /**
             * 扇形沿其中线方向稍微外移
             */
            polarPointCalc.moveByAngle(left, top, border / 40f, startAt + sweep / 2 );
            x1 = polarPointCalc.getX() - border;
            y1 = polarPointCalc.getY() - border;
            x2 = polarPointCalc.getX() + border;
            y2 = polarPointCalc.getY() + border;

            canvas.drawArc(new RectF(x1, y1, x2, y2), startAt, sweep, true, p);
            /**
             * 文字标识的位置
             */
            polarPointCalc.moveByAngle(polarPointCalc.getX(), polarPointCalc.getY(), 2 * border / qiao, startAt + sweep / 2);
            // The label sits two thirds of the radius beyond the shifted center, with its x drawn
            // at 4/5 of that value.
            canvas.drawText(labels[i], 4.0f*polarPointCalc.getX() / 5.0f, polarPointCalc.getY(),p2);
            /**
             * 将下一次的起始角度设为本次的结束角度
             */
            startAt += sweep;
        }
    }
}
