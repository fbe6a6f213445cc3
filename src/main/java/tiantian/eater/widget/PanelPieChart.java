/*
 * Draws a five-slice pie chart sized from the screen, not from the view. The constructor works out
 * a square 75% of the shorter screen side and offsets that center it. setPercentages turns five
 * raw values into percentages, or hides the view when their total is under 0.5. onDraw draws each
 * slice pushed slightly outward along its middle angle, draws a white label for each visible
 * slice, and records where each label went. A touch-down picks the slice whose recorded label
 * point is nearest and passes its index to the listener.
 */
package tiantian.eater.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class PanelPieChart extends View {

	/**
	 * 用来绘制各个部分的标签的文字
	 */
	public String[] labels = {"五谷(参考值)", "蔬果(参考值)", "肉禽蛋(参考值)", "豆奶(参考值)", ""};
	/**
	 * 各个部分所占的百分比
	 */
	private float[] percentages = {23, 45, 11, 21, 4};
	/**
	 * 各个部分的颜色
	 */
	private final int[][] colors = {{67, 73, 87}, {108, 119, 141}, {148, 159, 181},{223, 150, 60}, {253, 180, 190}};
	/**
	 * 对应部分的标签是否显示
	 */
	boolean[] partVisible = {true,true,true,true,true};
	

	/**
	 * Label points in view pixels, filled in by onDraw. A slice that was never labelled keeps (0,
	 * 0), and a hidden slice keeps its last point. Both still take part in the nearest-point
	 * search.
	 */
	int[][] labelPositions = {new int[2],new int[2],new int[2],new int[2],new int[2]};

	/**
	 * 用来以dp为单位分配空间
	 */
	Float density;
	/**
	 * 屏幕的高度和宽度
	 */
	private int screenHeight;
	private int screenWidth;
	float offsetX;
	float offsetY;
	
	/**
	 * 根据屏幕方向计算饼图的尺寸和偏移
	 */
	public PanelPieChart(Context context, AttributeSet attr) {
		super(context, attr);
		offsetX = 0;
		offsetY = 0;
		density = getResources().getDisplayMetrics().density;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		// Portrait example with 1080×1920 and density 3: offsetX = 135, offsetY = 420 - 15 = 405,
		// and the square is 810 px. A square screen takes neither branch, so it uses the full size
		// with no offset.
		if (screenHeight > screenWidth) {
			offsetX = screenWidth * 0.25f / 2;
			offsetY = (screenHeight - screenWidth) / 2 - 5 * density;
			screenWidth *= 0.75f;
			screenHeight = screenWidth;
		}else if (screenHeight < screenWidth){
			offsetX = (screenWidth  - screenHeight* 0.75f) / 2;
			offsetY = screenHeight * 0.25f / 2;
			offsetX = offsetX + (int) (5*density);
			screenHeight *= 0.75f;
			screenWidth = screenHeight;
		}
	}
	
	/**
	 * 按各部分的数值计算百分比，总和过小时隐藏
	 */
	public void setPercentages(float[] percentages) {
		
		// Exactly five values are expected: indices 0 to 4 are summed, and the loop writes into a
		// five-slot array.
		float sum = percentages[0]+percentages[1]+ percentages[2]+ percentages[3];
		if(sum+percentages[4]<0.5) {

			this.setVisibility(View.GONE);
			return;
		}
		float alltotal = sum+percentages[4];
		for(int i=0;i<percentages.length;i++){
			this.percentages[i] =percentages[i]/alltotal*100;
			// A share of 0.1% or less is raised to 0.1 and its label is hidden, so it still draws
			// as a sliver. The total can then go slightly over 100. For example, {0, 1, 1, 0, 0}
			// becomes {0.1, 50, 50, 0.1, 0.1}.
			if(this.percentages[i]<=0.1){
				this.percentages[i]=0.1f;
				partVisible[i] = false;
			}
			else partVisible[i] = true;
		}
		this.setVisibility(View.VISIBLE);
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The pie's center is half the square plus the offset. The radius is 5/12 of the square's
		// side, using integer math: 810 gives 337.
		float left = screenWidth / 2 + offsetX;
		float top = screenHeight / 2 + offsetY;
		float qiao = 3;
		float border = screenHeight * 5 / 12;

		float x1 = left - border;
		float y1 = top - border;
		float x2 = left + border;
		float y2 = top + border;
		Paint p = new Paint();
		Paint p2 = new Paint();
		p2.setColor(Color.WHITE);;
		p2.setTextSize(12*density);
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
            if(partVisible[i]) {
                /**
                 * 文字标识的位置
                 */
                polarPointCalc.moveByAngle(polarPointCalc.getX(), polarPointCalc.getY(), 2 * border / qiao, startAt + sweep / 2);
                canvas.drawText(labels[i], 4.0f * polarPointCalc.getX() / 5.0f - 2.0f * density, polarPointCalc.getY(),
                        p2);
                labelPositions[i][0] = (int) polarPointCalc.getX();
                labelPositions[i][1] = (int) polarPointCalc.getY();
            }
			/**
			 * 将下一次的起始角度设为本次的结束角度
			 */
			startAt += sweep;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) { // 如果点击事件发生
			float x = event.getX();
			float y = event.getY();
			// Starting at 10000 with index 0 means every touch-down reports some slice. If all
			// recorded points are farther than 10000 px, it reports slice 0.
			float distance = 10000f;
			int id = 0;
			for(int i=0;i<labelPositions.length;i++){
				float temp = (float) Math.sqrt((labelPositions[i][0]-x)*(labelPositions[i][0]-x)+(labelPositions[i][1]-y)*(labelPositions[i][1]-y));
				if(temp < distance){
					distance = temp;
					id = i;
				}
			}
            if (partClickListener != null) {
                partClickListener.onStateChanged(id);
            }
			// Returning true on the down event makes the rest of the gesture's events come here
			// too, where they go to super.
			return true;// 返回true防止穿透
		} else {
			return super.onTouchEvent(event);
		}
	}

    OnStateChangedListener partClickListener;

    public void setPartClick(OnStateChangedListener onPartClick) {
        partClickListener = onPartClick;
    }
}
