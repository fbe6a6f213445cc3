/*
 * A horizontal scroller around the StudyGraphView with id study_graph that moves the graph's
 * current index as the user scrolls. When the window gains focus, it copies the graph's spacing
 * and point list. On each later scroll it finds the point that crossed a marker placed
 * currentSpacingOfX from the left edge, moves the marker, makes that point current and redraws.
 * Points are read only in init, so new graph data is picked up on the next focus gain.
 */
package tiantian.eater.widget.line;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;

import tiantian.eater.R;

public class MyHorizontalScrollView extends HorizontalScrollView {
	
	private StudyGraphView sgv;
	private float screenW;
	private float spacingX;///每两个数值之间的间隔
	private float spacingOfX;
	private float strSpaX;
	private float currentSpacingOfX;
	private ArrayList<PointF> points;//各个点集合
	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.screenW=context.getResources().getDisplayMetrics().widthPixels;
	}
	
    public void init()
    {
    	sgv=(StudyGraphView) findViewById(R.id.study_graph);
    	spacingX=sgv.getSpacingOfX();
    	spacingOfX=spacingX;
    	strSpaX=spacingX;
    	points=sgv.getPoints();
    	// The marker starts one column from the right; with a 1080px screen and spacing 135 it
    	// sits at 945.
    	currentSpacingOfX=screenW-spacingOfX;
    }
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    	super.onScrollChanged(l, t, oldl, oldt);
    	if(oldl!=0)
    	{
    		float cl=l+currentSpacingOfX;//现在间隔点的左边
    	    float cr=oldl+currentSpacingOfX;//现在间隔点的右边
    	    if(points!=null)
    	    {
    	    	for(int i=0;i<points.size();i++)
    	    	{
    	    	   float pX=points.get(i).x;
    	    	   if(((pX>=cl&&pX<=cr)||(pX>=cr&&pX<=cl)))
    	    	   {
    	    		  if(l>oldl)
    	    		  {
    	    			  if(currentSpacingOfX<=screenW-spacingOfX)
    	    			  {
    	    				  // E.g. nine points, eight columns, spacing 135 and i=3 give
    	    				  // 135·4·(8/8) = 540.
    	    				  currentSpacingOfX=spacingX*(i+1)*((float)sgv.columnCount/(points.size()-1));
    	    			  }
    	    		  }
    	    		  else if(currentSpacingOfX>=strSpaX)
    	    		  {
    	    			  currentSpacingOfX=screenW-spacingX*(points.size()-1-i)*((float)sgv.columnCount/(points.size()-1));
    	    		  }
    	    		  sgv.setCurrentIndex(i);
    	    		  sgv.invalidate();
    	    		  return;
    	    		  
    	    	   }
    	    	}
    	    }
    	}
    }
    
    //layout加载完毕后,，完成各个变量的初始化
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	super.onWindowFocusChanged(hasFocus);
    	
    	if(hasFocus)
    	{
    		init();
    	}
    }
  
}
