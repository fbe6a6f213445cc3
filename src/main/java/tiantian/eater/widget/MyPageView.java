/*
 * A ViewPager that, on every touch event, sets swipedRight when the finger is more than 30 px to
 * the right of the previous event's x. It then passes the event on to the pager unchanged.
 */
package tiantian.eater.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyPageView extends ViewPager{

    /**
     * lastX is not reset between gestures, so the first event of a new gesture is compared with
     * where the last one ended.
     */
    float lastX;

    public boolean swipedRight;
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getX() > lastX + 30) {
            swipedRight = true;
        } else {
            swipedRight = false;
        }
        lastX = ev.getX();
        return super.onTouchEvent(ev);
    }
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    protected MyPageView() {
        super(null);
    }

    public MyPageView(Context context) {
        super(context);
    }

    public MyPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
