package tiantian.eater.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that measures itself with an AT_MOST height spec of nearly
 * unbounded size, so that it takes the full height of its items.
 * {@code measuring} is true between a measure pass and the next layout.
 */
public class FastListView extends ListView {
    public boolean measuring = false;

    public FastListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FastListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Layout ends the measure pass started in onMeasure.
        measuring = false;
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measuring = true;
        // MeasureSpec keeps the mode in the top two bits and the size in the low 30. MAX_VALUE >>
        // 2 is the largest shift that fits there, so AT_MOST survives and the list measures every
        // item.
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }
}
