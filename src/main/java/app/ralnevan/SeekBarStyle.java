package app.ralnevan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import app.display.DisplayUtils;

/**
 * TickSeekBar自定义style
 */
public class SeekBarStyle {
    /**
     * 进度条背景色
     */
    public int trackColor = Color.parseColor("#D7D7D7");
    /**
     * 滑块颜色
     */
    public int thumbColor = Color.parseColor("#FF4081");
    /**
     * 刻度点颜色
     */
    public int tickColor = Color.parseColor("#FF4081");
    /**
     * 气泡背景颜色
     */
    public int labelColor = Color.parseColor("#FF4081");
    /**
     * 是否显示气泡
     */
    public boolean showLabel = true;
    /**
     * 进度条进度颜色
     */
    public int accentColor = Color.parseColor("#FF4081");
    /**
     * 气泡文字字体
     */
    public Typeface typeface = Typeface.DEFAULT;
    /**
     * 气泡文字颜色
     */
    public int textColor = Color.parseColor("#FF4081");

    /**
     * 进度条线宽，默认为2dp
     */
    public int strokeWidth;
    /**
     * 滑块半径，默认为2dp
     */
    public int thumbRadius;
    /**
     * 滑块大小，默认为10dp
     */
    public int thumbSize;
    /**
     * 气泡文字大小，默认为13sp
     */
    public int textSize;
    /**
     * 刻度点半径，默认为14dp
     */
    public int tickSize;

    /**
     * The dp sizes go through DisplayUtils.dip2px. The text size is scaled here by scaledDensity,
     * so it follows the user's font scale.
     */
    public SeekBarStyle(Context context) {
        //默认dp和sp转px
        strokeWidth = DisplayUtils.dip2px(2.0F);
        thumbRadius = DisplayUtils.dip2px(2.0F);
        thumbSize = DisplayUtils.dip2px(10.0F);

        float textsize = 13;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, at
        // scaledDensity 2.75 we get 13 * 2.75 + 0.5 = 36.25, which becomes 36.
        textSize = (int) (textsize * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
        tickSize = DisplayUtils.dip2px(14.0F);
    }
}
