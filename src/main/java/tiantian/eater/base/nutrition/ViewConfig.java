/*
 * Holds display and image-loading settings as public mutable fields with defaults; the class has
 * no methods, so callers set and read the fields directly.
 */
package tiantian.eater.base.nutrition;

import android.support.annotation.ColorInt;

/**
 * dpi is the only numeric field without an initializer, so it stays 0 until a caller assigns it.
 */
public class ViewConfig {
    /**
     * 是否压缩大图
     */
    public boolean compressed = false;
    /**
     * 是否显示网格
     */
    public boolean showGrid = true;
    /**
     * 是否显示标签
     */
    public boolean showLabels = true;
    /**
     * 是否添加动画效果
     */
    public boolean animate = true;
    /**
     * 图片质量 (0-100)
     */
    public int quality = 80;
    /**
     * 加载的图片水平方向的分辨率
     */
    public int screenWidth = 1080;
    /**
     * 加载的图片垂直方向的分辨率
     */
    public int screenHeight = 1920;
    /**
     * 图片水平方向的显示比例
     */
    public int scaleX = 1;
    /**
     * 图片垂直方向的显示比例
     */
    public int scaleY = 1;

    /**
     * 图片加载的DPI值
     */
    public int dpi;
    /**
     * 边框颜色
     */
    public @ColorInt
    int borderColor = 0xFF0000FF;
    /**
     * 文字颜色
     */
    public @ColorInt
    int textColor = 0xFF0000FF;
}
