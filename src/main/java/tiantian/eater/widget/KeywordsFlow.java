/*
 * Shows up to six keywords as TextViews with random colours and sizes scattered over the layout,
 * animating new ones in and the previous ones out. show chooses a matching in/out animation pair,
 * starts the out animations on the current children and calls addKeywords. addKeywords hands each
 * keyword a distinct x and y slot and splits the words into those above and below the vertical
 * centre. layoutChildren then adds each half as children, pulling words toward the centre where
 * there is room. Placement only happens once the size is known and a show is pending;
 * onGlobalLayout retries it when the size changes. The animation fields are static, so every
 * instance shares them and each init rebuilds them.
 */
package tiantian.eater.widget;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.Random;
import java.util.Vector;

public class KeywordsFlow extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Time addKeywords last began a layout; show ignores calls until duration milliseconds have
     * passed since then.
     */
    private long lastStartTime;
    private static AlphaAnimation fadeInAnimation;
    private static AlphaAnimation fadeOutAnimation;
    private static ScaleAnimation shrinkAnimation;
    private static ScaleAnimation growAnimation;
    private static ScaleAnimation scaleInAnimation;
    private static ScaleAnimation scaleOutAnimation;
    private static Interpolator interpolator;
    private Random random;
    private int width;
    private int height;
    private final static int MAX = 6;
    private Vector<String> keywords;
    private long duration;
    /**
     * Set by show and cleared by addKeywords, so a layout change triggers placement only while a
     * show is still waiting for a non-zero size.
     */
    private boolean isAnim;
    // 新关键词的进入动画类型
    private int inDirState;
    // 旧关键词的退出动画类型
    private int outDirState;
    private OnClickListener listener;

    public KeywordsFlow(Context context) {
        super(context);
        init();
    }

    public KeywordsFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KeywordsFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Exchange sort of the first righ elements, ascending by tag index 3, the word's distance from
     * the vertical centre. Each tag is {left, top, text width, distance}.
     */
    private void sortByTop(LinkedList<TextView> wdlist, int righ) {
        for (int i = 0; i < righ; i++) {
            for (int j = i + 1; j < righ; j++) {
                int[] pos1 = (int[]) wdlist.get(i).getTag();
                int[] pos2 = (int[]) wdlist.get(j).getTag();
                int tmpi = pos1[3];
                int tmpj = pos2[3];
                if (tmpj < tmpi) {
                    TextView tmpt = wdlist.get(i);
                    wdlist.set(i, wdlist.get(j));
                    wdlist.set(j, tmpt);
                }
            }
        }
    }

    /**
     * Words are handled nearest-first. A word may move toward the centre by (mv - range) scaled by
     * a random factor between one half and one, where mv is its own distance. If a nearer word on
     * the same side overlaps it horizontally, mv becomes their gap, or 0 if the gap is within
     * range. Example: range 100, padh 300, top 50, no overlap: mv 250 becomes 150, and a draw of
     * 90 moves the top to 140.
     */
    private void layoutChildren(LinkedList<TextView> wdlist, int padw, int padh, int range) {
        int righ = wdlist.size();
        sortByTop(wdlist, righ);
        for (int i = 0; i < righ; i++) {
            TextView tv = wdlist.get(i);
            int[] curpos = (int[]) tv.getTag();
            int curmv = curpos[1] - padh;
            int absmv = Math.abs(curmv);
            int mv = absmv;
            for (int j = i - 1; j >= 0; j--) {
                int[] pos = (int[]) wdlist.get(j).getTag();
                int xb = pos[0];
                int xe = pos[0] + pos[2];
                // Positive only when both words lie strictly on the same side of the centre, so
                // words on the other side or exactly on the centre line are ignored.
                int mvc = (pos[1] - padh) * curmv;
                if (mvc > 0 && overlaps(xb, xe, curpos[0], curpos[0] + curpos[2])) {
                    int margin = Math.abs(curpos[1] - pos[1]);
                    if (margin > range) {
                        mv = margin;
                    } else {
                        if (absmv > 0)
                            mv = 0;
                    }
                    break;
                }
            }
            if (mv > range) {
                mv = mv - range;
                int max = Math.max(random.nextInt(mv), mv >> 1);
                // curmv is never zero here: with curmv 0 both absmv and every mvc are 0, so mv
                // cannot exceed range.
                curpos[1] = curpos[1] - max * curmv / Math.abs(curmv);
                curpos[3] = Math.abs(curpos[1] - padh);
                // The moved word's distance changed, so the already placed prefix is re-sorted to
                // keep the nearest-first order.
                sortByTop(wdlist, i + 1);
            }
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            lp.leftMargin = curpos[0];
            lp.topMargin = curpos[1];
            addView(tv, lp);
            Animation ani = createAnimation(curpos, padw, padh, inDirState);
            tv.startAnimation(ani);
        }
    }

    /**
     * Closed intervals: spans that only touch at an end count as overlapping.
     */
    private boolean overlaps(int xb, int xe, int x1, int x2) {
        if ((x1 >= xb && x1 <= xe) || (x2 >= xb && x2 <= xe)
                || (xb >= x1 && xb <= x2) || (xe >= x1 && xe <= x2))
            return true;
        return false;
    }

    /**
     * Removing the chosen entries keeps each x and y slot to one word per batch. The lists must
     * not be empty, which holds because addKeywords builds as many slots as keywords.
     */
    private int[] randomPosition(Random rnd, LinkedList<Integer> xlist, LinkedList<Integer> ylist, int range) {
        int[] pos = new int[4];
        int xind = rnd.nextInt(xlist.size());
        pos[0] = xlist.remove(xind);
        int yind = rnd.nextInt(ylist.size());
        pos[1] = ylist.remove(yind);
        return pos;
    }

    private void init() {
        lastStartTime = 0;
        duration = 500;
        random = new Random();
        keywords = new Vector<String>(MAX);
        // Registering here makes onGlobalLayout run on every layout pass, where size changes are
        // detected.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
        interpolator = AnimationUtils.loadInterpolator(getContext(),
                android.R.anim.decelerate_interpolator);
        fadeInAnimation = new AlphaAnimation(0, 1);
        fadeOutAnimation = new AlphaAnimation(1, 0);
        shrinkAnimation = new ScaleAnimation(2, 1, 2, 1);
        growAnimation = new ScaleAnimation(1, 2, 1, 2);
        scaleInAnimation = new ScaleAnimation(0, 1, 0, 1);
        scaleOutAnimation = new ScaleAnimation(1, 0, 1, 0);
    }

    private void animateOut() {
        int cc = getChildCount();

        // Iterates from the last child down because removeView shifts the indices of later
        // children.
        for (int i = cc - 1; i >= 0; i--) {
            TextView wd = (TextView) getChildAt(i);

            // 已隐藏的关键词直接移除
            if (wd.getVisibility() == View.GONE) {
                removeView(wd);
                continue;
            }
            LayoutParams rlp = (LayoutParams) wd.getLayoutParams();
            // Only indices 0 to 2 are filled, which is all createAnimation reads.
            int[] curpos = new int[] { rlp.leftMargin, rlp.topMargin, wd.getWidth() };
            Animation animation = createAnimation(curpos, width >> 1, height >> 1, outDirState);
            wd.startAnimation(animation);
            animation.setAnimationListener(new KeywordHideListener(this, wd));
        }
    }

    private boolean addKeywords() {
        // Needs a known size, at least one keyword and a pending show; otherwise nothing is added
        // and false is returned.
        if (width > 0 && height > 0 && keywords != null && keywords.size() > 0
                && isAnim) {
            isAnim = false;
            lastStartTime = System.currentTimeMillis();
            int maxtx = width >> 1;
            int maxty = height >> 1;
            int mK = keywords.size();
            // One slot per keyword along each axis. Example: 600x600 with 3 keywords gives x slots
            // 0, 200, 400 and y slots 50, 250, 450, each y offset by a quarter of a slot.
            int xrange = width / mK;
            int yrange = height / mK;

            LinkedList<Integer> lpx = new LinkedList<Integer>();
            LinkedList<Integer> lpy = new LinkedList<Integer>();
            for (int i = 0; i < mK; i++) {
                lpx.add(i * xrange);
                lpy.add(i * yrange + (yrange >> 2));
            }
            LinkedList<TextView> uptvs = new LinkedList<TextView>();
            LinkedList<TextView> botvs = new LinkedList<TextView>();

            for (int i = 0; i < mK; i++) {
                String keyword = keywords.get(i);
                // Alpha is fully opaque and the RGB part is below 0x77ffff, so the red channel
                // never exceeds 0x77.
                int color = (0xff << 24) | random.nextInt(0x77ffff);
                int[] curpos = randomPosition(random, lpx, lpy, xrange);
                // Font size is 12 to 18 sp.
                int fontSize = random.nextInt(7) + 12;
                TextView child = new TextView(getContext());
                child.setOnClickListener(listener);
                child.setText(keyword);
                child.setTextColor(color);
                child.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
                child.setShadowLayer(2, 2, 2, 0xff696969);
                child.setGravity(Gravity.CENTER);
                TextPaint tPaint = child.getPaint();
                int mw = (int) Math
                        .ceil(tPaint.measureText(keyword));
                curpos[2] = mw;
                // A word that would end within half a slot of the right edge is pulled left.
                // Example: width 600, slot 200, x 400, text width 150 gives 550 > 500, so x
                // becomes 250 plus up to 99. A word in slot 0 is pushed right to between a third
                // of a slot and a full slot.
                if (curpos[0] + mw > width - (xrange >> 1)) {
                    curpos[0] = width - mw - xrange
                            + random.nextInt(xrange >> 1);
                } else if (curpos[0] == 0) {
                    curpos[0] = Math.max(random.nextInt(xrange), xrange / 3);
                }
                curpos[3] = Math.abs(curpos[1] - maxty);
                child.setTag(curpos);
                // A top exactly on the centre line joins the upper group.
                if (curpos[1] > maxty) {
                    botvs.add(child);
                } else {
                    uptvs.add(child);
                }
            }

            // Each half is laid out on its own with the y slot height as the range, so the overlap
            // checks never compare words across the centre.
            layoutChildren(uptvs, maxtx, maxty, yrange);
            layoutChildren(botvs, maxtx, maxty, yrange);
            return true;
        }
        return false;
    }

    // 动画类型：1 从外放大处飞入，2 放大飞出，3 从中心飞入，4 缩小飞向中心
    public AnimationSet createAnimation(int[] curpos, int padw, int padh, int dir) {
        AnimationSet ret = new AnimationSet(true);
        ret.setInterpolator(interpolator);

        if (dir == 1) {
            ret.addAnimation(fadeInAnimation);
            ret.addAnimation(shrinkAnimation);
            TranslateAnimation curani = new TranslateAnimation(((curpos[0] + (curpos[2] >> 1)) - padw)
                    << 1, 0, (curpos[1] - padh) << 1, 0);
            ret.addAnimation(curani);
        } else if (dir == 2) {
            ret.addAnimation(fadeOutAnimation);
            ret.addAnimation(growAnimation);
            TranslateAnimation curani = new TranslateAnimation(0, ((curpos[0] + (curpos[2] >> 1)) - padw)
                    << 1, 0, (curpos[1] - padh) << 1);
            ret.addAnimation(curani);
        } else if (dir == 4) {
            ret.addAnimation(fadeOutAnimation);
            ret.addAnimation(scaleOutAnimation);
            TranslateAnimation curani = new TranslateAnimation(0, -curpos[0] + padw, 0, -curpos[1] + padh);
            ret.addAnimation(curani);
        } else if (dir == 3) {
            ret.addAnimation(fadeInAnimation);
            ret.addAnimation(scaleInAnimation);
            TranslateAnimation curani = new TranslateAnimation(-curpos[0] + padw, 0, -curpos[1] + padh, 0);
            ret.addAnimation(curani);
        }
        ret.setDuration(duration);
        return ret;
    }

    public void clearKeywords() {
        keywords.clear();
    }

    public boolean show(int mDirState) {
        boolean ret = false;
        // Values of mDirState other than 1 or 2 keep the previous in/out types; before any such
        // call both are 0, which produces empty animation sets.
        if (System.currentTimeMillis() - lastStartTime > duration) {
            isAnim = true;
            if (mDirState == 1) {
                inDirState = 1;
                outDirState = 4;
            } else if (mDirState == 2) {
                inDirState = 3;
                outDirState = 2;
            }
            animateOut();
            // A false result leaves isAnim set when only the size was missing, so the next layout
            // change places the keywords.
            ret = addKeywords();
        }
        return ret;
    }

    /**
     * Keywords beyond MAX are refused with false rather than replacing existing ones.
     */
    public boolean addKeyword(String keyword) {
        if (keywords.size() < MAX) {
            return keywords.add(keyword);
        }
        return false;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * The returned Vector is the one show lays out, so changes to it take effect on the next show.
     */
    public Vector<String> getKeywords() {
        return keywords;
    }

    @Override
    public void onGlobalLayout() {
        int bkw = getWidth();
        int bkh = getHeight();
        if (width != bkw || height != bkh) {
            width = bkw;
            height = bkh;
            addKeywords();
        }
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Applied only to TextViews created after this call; children already shown keep the listener
     * they were given.
     */
    public void setOnItemClickListener(OnClickListener listener) {
        this.listener = listener;
    }

}
