/*
 * A line graph view that turns a list of GraphItem into screen points and draws labels under them,
 * an optional dashed reference line, a filled band or plain segments, and a dot bitmap at each
 * point. setData computes the value range, the vertical scale and the points, and onMeasure makes
 * the view at least screen-wide so a scroll parent can pan it. bestLine is static and shared by
 * every instance, and the constructor resets it to 0. So setbestline must come after construction
 * and before applyItems or setData, which read it.
 */
package tiantian.eater.widget.line;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import tiantian.eater.R;

@SuppressLint("DrawAllocation")
public class StudyGraphView extends View {
	 public static float bestLine = (float) 0.0;
	 public float heightDp = (float) 120.0;
	 public int columnCount = 8;
	private ArrayList<GraphItem> items; //各个日期和数值
	 private float spacingX;
	 private float contentWidth;// 内容的总宽度
	 private int currentIndex;  // 当前索引
	 private float scaleY;
	 private float paddingTop;
	 private Bitmap dotBitmap;
	 private float startX;
	 private float endPadding;//view到scrollView右侧padding
	 private float bottomPadding;
	 private ArrayList<PointF> points; // 各个点
	 private Context context;
	 private float graphHeight;
	 boolean filled = true;
	 boolean showTarget = false;
	    public void setTargetItems(ArrayList<GraphItem> items) {
	    	showTarget = true;
	    	applyItems(items, bestLine);
	    	postInvalidate();
	    }
    public void applyItems(ArrayList<GraphItem> items,float targetPosible) {
    	 setData(items);
    	 // lineY uses the same mapping as the points, so the reference line passes through any
    	 // point whose value equals bestLine.
    	 lineY = graphHeight - (bestLine - minValue) * scaleY;
    }
    public void zoomIn(){
    	// columnCount can grow to 37 and shrink to 3. Only the spacing changes here, so the points
    	// keep their old positions until setData runs again.
    	if(columnCount<=36){
    		columnCount++;
    		updateDimens();
    	}
    }
    public void zoomOut(){
    	if(columnCount>3){
    		columnCount--;
    		updateDimens();
    	}
    }
    public void disableFilled(){
    	filled = false;
    }
	public StudyGraphView(Context context, AttributeSet attrs) {
		super(context,attrs);
		StudyGraphView.bestLine = (float) 0.0;
		this.context=context;
		updateDimens();
		
		dotPaint=new Paint();
		dotPaint.setColor(getResources().getColor(R.color.graph_separate));
		dotPaint.setAntiAlias(true);
		dotPaint.setStrokeWidth(DimenUtil.dpToPx(this.context,2));
		dotPaint.setTextSize(DimenUtil.spToPx(this.context, 12));
		
		textPaint = new Paint();
		textPaint.setColor(0xFFEEEEEE);
		textPaint.setAntiAlias(true);
		textPaint.setStrokeWidth(DimenUtil.dpToPx(this.context,2));
		textPaint.setTextSize(DimenUtil.spToPx(this.context, 10));
		
		gridPaint = new Paint();
		gridPaint.setColor(0xFF97AFC5);
		gridPaint.setAntiAlias(true);
		gridPaint.setStrokeWidth(DimenUtil.dpToPx(this.context,1));
		gridPaint.setTextSize(DimenUtil.spToPx(this.context, 10));
	}
	
	float minValue=0; //最小值
	private float computeRange(ArrayList<GraphItem> items){
		// When bestLine is at least 1, the range starts as [bestLine, 1.1·bestLine] so the line
		// always fits; e.g. bestLine 100 and values 80 to 105 give 80 to 110, a range of 30.
		float maxValue=StudyGraphView.bestLine * 1.1f;
		minValue=StudyGraphView.bestLine;
		// Otherwise the range starts from the first item, so items must not be empty.
		if(StudyGraphView.bestLine<1f){
			maxValue = items.get(0).value;
			minValue = items.get(0).value;
		}
		for(int i = 0;i < items.size();i++){
			if(maxValue<items.get(i).value){
				maxValue=items.get(i).value;
			}
			if(minValue>items.get(i).value){
				minValue=items.get(i).value;
			}
		}
		return maxValue-minValue;
	}
	private void updateDimens(){
		graphHeight = DimenUtil.dpToPx(context,heightDp);
		// widthPixels and columnCount are both int, so the division truncates: 1080/7 gives 154,
		// not 154.3.
		spacingX =this.getResources().getDisplayMetrics().widthPixels / columnCount;
		paddingTop = DimenUtil.dpToPx(context,30);
		startX = spacingX / 2;
		endPadding = spacingX / 2 ;
		bottomPadding = DimenUtil.dpToPx(context,30) ;
	}
	Paint dotPaint;
	Paint textPaint;
	Paint gridPaint;
	    @Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			if(items==null||items.size()==0)
			{
				return;
			}
				
			for(int i=0;i<items.size();i++)
			{
				GraphItem item=items.get(i);
				PointF point=points.get(i);
				dotPaint.setColor(0xffffd966);
				dotPaint.setStrokeWidth(DimenUtil.dpToPx(context,2));
				dotPaint.setTextAlign(Paint.Align.CENTER);
				if (!filled) {
					if (!showTarget) {
						canvas.drawText("", point.x + DimenUtil.spToPx(context, 15), point.y, dotPaint);
					} else {
						canvas.drawText("" + items.get(i).value, point.x + DimenUtil.spToPx(context, 15), point.y, dotPaint);
					}
				} else {
					canvas.drawText("", point.x + DimenUtil.spToPx(context, 15), point.y, dotPaint);
				}
				// Labels sit 12sp below the plot area and are centred on the point because
				// dotPaint is centre-aligned.
				canvas.drawText(item.label, point.x , graphHeight + paddingTop + DimenUtil.spToPx(context, 12), dotPaint);
			}
			if(StudyGraphView.bestLine>=1){
				float endX=0;
				// Dashes are 10px long and repeat every 45px after this 15dp margin, stopping
				// before measuredWidth minus two end paddings.
				float preX=DimenUtil.dpToPx(context, 15);
				//画虚线
				while(endX + 45<measuredWidth-endPadding*2){
					preX+=45;
					endX=preX+10;
					
					canvas.drawLine(preX, lineY,endX,lineY,textPaint);
				}
				String text="最佳 ";
				if (this.showTarget) {
					text= "目标";
				}
				float textPadding = textPaint.measureText(text) + endPadding - DimenUtil.dpToPx(context, 10);
				canvas.drawText(text,measuredWidth-textPadding,lineY,textPaint);
				
			}
			Paint p = new Paint();
			p.setColor(0xffffd966);
			p.setAlpha(160);
			p.setStrokeWidth(DimenUtil.dpToPx(context,3));
			//画各个点之间的连线或区域
			if(filled){
				Path path=new Path();
				PointF point=points.get(0);
				// The band's half-height cp is a third of the point's distance above graphHeight
				// plus paddingTop, so higher values get a wider band; e.g. with that sum at 450
				// and y at 150, cp is 100 and the band spans 50 to 250.
				float cp = (graphHeight + paddingTop - point.y) / 3;
				path.moveTo(startX,point.y-cp);
				for(int i=0;i<points.size();i++)
				{
					point=points.get(i);
					cp = (graphHeight + paddingTop - point.y) / 3;
					path.lineTo(point.x, point.y-cp);
				} 
				// This pass walks back along the lower edges. It leaves point on the first point,
				// whose upper edge then closes the outline.
				for(int i=points.size()-1;i>=0;i--)
				{
					point=points.get(i);
					cp = (graphHeight + paddingTop - point.y) / 3;
					path.lineTo(point.x, point.y+cp);
				}
				cp = (graphHeight + paddingTop - point.y) / 3;
				path.lineTo(point.x,point.y-cp);
				path.close();
				canvas.drawPath(path, p);
			}else{
				for (int i = 0;i < points.size() - 1;i++){
					PointF point=points.get(i);
					canvas.drawLine(point.x,point.y, points.get(i + 1).x, points.get(i + 1).y,p);
				}
			}

			//画各个点
			int len=dotBitmap.getWidth()/2;
			int wid=dotBitmap.getHeight()/2;
			  for(int i=0;i<points.size();i++)
			  {
				dotPaint.setStrokeWidth(DimenUtil.dpToPx(context,4));
				dotPaint.setColor(getResources().getColor(R.color.graph_fill));
				PointF point=points.get(i);  
		    	  if(i+1 != points.size()){
		    		    PointF next = points.get(i+1);
			    	    // Consecutive points less than 1px apart in height are joined by a thicker
			    	    // segment in the graph_fill color.
			    	    if (Math.abs(point.y - next.y) < 1) {
			    	  	    canvas.drawLine(point.x,point.y , next.x, next.y, dotPaint);
			    	    }
		    		}
				  canvas.drawBitmap(dotBitmap, point.x-len, point.y-wid, dotPaint);
			  }
		}

	float lineY = 0f;
	    int measuredWidth = 0;
	    @Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    	// E.g. 20 items at spacing 135 need 2700 + 67.5 + 67.5 = 2835px, wider than a 1080px
	    	// screen, so the view scrolls; fewer items still fill the screen.
	    	int whatWidth = (int)(contentWidth + startX + endPadding) ;
			if(whatWidth<this.getResources().getDisplayMetrics().widthPixels){
				measuredWidth = this.getResources().getDisplayMetrics().widthPixels;
			}else{
				measuredWidth = whatWidth;
			}
			setMeasuredDimension(measuredWidth, (int)(graphHeight + paddingTop + bottomPadding));	
		}
    
    public void setCurrentIndex(int i)
    {
    	currentIndex=i;
    }

    public int getCurrentIndex()
    {
    	return currentIndex;
    }
    
    // 初始化
	public void setData( ArrayList<GraphItem> list)
	{
		
		items=list;
		float maxRange = computeRange(items);
		// 计算内容总宽度
	 	contentWidth=items.size()*spacingX;
	 	 
	 	// 计算缩放比例
	 	if(maxRange==0)
	 	{
	 		// A flat series would divide by zero here, so a scale of 1 puts every point at
	 		// graphHeight.
	 		scaleY=1;
	 	}
	 	else
	 	{
	 		// Dividing by 1.15 times the range leaves headroom: the range bottom maps to
	 		// graphHeight and the range top to about 13% of graphHeight from the top. E.g.
	 		// graphHeight 360 and range 30 give scaleY ≈ 10.4 and a top point at y ≈ 47.
	 		scaleY=graphHeight/(maxRange * 1.15f);
	 	}
	 	
	 	// 计算每个点的坐标
	 	points=new ArrayList<PointF>();
	 	for(int i=0;i<items.size();i++)
	 	{
	 		GraphItem item=items.get(i);
	 		float y=graphHeight-(items.get(i).value  - minValue)*scaleY;	
	 		float x=i*spacingX+startX;
			PointF point=new PointF(x, y);
			points.add(point);
	 	}
	 	dotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_circle);
	 	// 当前索引为最后一个
	 	currentIndex=items.size()-1;
	 	
	}
	

	
	public void setbestline(float bl)
	{
		 StudyGraphView.bestLine = bl;
	
	}
	
	
	public ArrayList<PointF> getPoints()
	{
		return points;
	}

	public ArrayList<GraphItem> getStudyGraphItems(){
		return items;
	}
	public float getSpacingOfX() {
		
		return spacingX;
	}
	

}
