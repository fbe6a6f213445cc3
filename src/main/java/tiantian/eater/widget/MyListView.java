/*
 * A ListView that always measures its height with AT_MOST and a very large size, whatever height
 * it is given, so it takes the height of all its rows. The shift keeps the size clear of the two
 * mode bits in a measure spec.
 */
package tiantian.eater.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyListView extends ListView {
    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
   }
    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
   }
    @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec( Integer.MAX_VALUE >>2, MeasureSpec.AT_MOST));
    }
}
