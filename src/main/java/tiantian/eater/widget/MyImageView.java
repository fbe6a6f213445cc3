/*
 * Draws the image clipped to a rounded rectangle that covers the whole view, with a 10 dp radius
 * on every corner. onDraw replaces ImageView's normal drawing and does not call super, so nothing
 * at all is drawn when there is no drawable or its intrinsic width or height is 0. When there is
 * an image, it sets an anti-aliasing and bitmap-filtering draw filter, clips to the rounded path,
 * applies the image matrix, and draws the drawable itself.
 */
package tiantian.eater.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import tiantian.eater.widget.line.DimenUtil;

// 将图片裁剪为圆角显示的ImageView
public class MyImageView extends ImageView {
    /**
     * One path is kept and reset on each draw, so no new Path is allocated per frame.
     */
    private Path clipPath = new Path();
    private PaintFlagsDrawFilter paintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG);
    Context context;
    public MyImageView(Context context) {
        super(context);
        this.context = context;
    }

    public MyImageView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
        this.context = context;
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = this.getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() != 0 && drawable.getIntrinsicHeight() != 0) {
            canvas.setDrawFilter(paintFlagsDrawFilter);
            //把原先的内容裁剪为圆角的
            canvas.save();
            // The radius is converted from dp on every draw. The eight values are the x/y radius
            // pairs for the four corners, all equal.
            float rect_adius = (float) DimenUtil.dpToPx(context, 10.0F);
            float[] roundrect = {rect_adius,rect_adius,rect_adius,rect_adius,rect_adius,rect_adius,rect_adius,rect_adius};
            clipPath.reset();
            clipPath.addRoundRect(new RectF(0.0F, 0.0F, (float)this.getWidth(), (float)this.getHeight()),roundrect, Path.Direction.CW);
            // REPLACE makes this path the whole clip and discards any clip the canvas already had.
            canvas.clipPath(this.clipPath, Region.Op.REPLACE);
            Matrix matrix = this.getImageMatrix();
            if(matrix != null) {
                // The matrix is applied after clipping, so the clip stays in view coordinates
                // while the drawable is scaled and moved.
                canvas.concat(matrix);
            }
            drawable.draw(canvas);
            canvas.restore();
        }

    }
}
