/*
 * Holds the state shared by FixedLineTextWatcher and FixedLineLayoutListener: line limits, the
 * current line count, the available width, the current and bounding font sizes, and the paint used
 * to measure text. The constructor reads FixedLineTextView attributes and starts the font at
 * maxTextSize.
 */
package app.sticker.text;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;

import app.util.MiscUtils;

import com.mm.recorduisdk.R;

/**
 * FixedLineTextView的行数与字号状态
 */
public class FixedLineTextHelper {
    //最大的行数
    public int maxLines = 2;
    //文字的行数
    public int textLines = 1;
    //文字的宽度
    public int textWidth = 0;
    //文字的大小，当前字号
    public int textSize;
    //文字的最大大小
    public int maxTextSize;
    //文字的最小大小
    public int minTextSize;
    //画笔
    public Paint paint;

    /**
     * If there is no context or no attrs, nothing is read, so the max and min sizes stay 0 and
     * textSize starts at 0.
     */
    public FixedLineTextHelper(Context context, AttributeSet attrs, int defStyle, int styleRes) {
        if (null != context && null != attrs) {
            Resources.Theme theme = context.getTheme();
            TypedArray ta = theme.obtainStyledAttributes(attrs, R.styleable.FixedLineTextView, defStyle, styleRes);
            // The value -1 means no fltv_style is set; the first applyAttributes call then gets
            // null and returns at once.
            final int style_id = ta.getResourceId(R.styleable.FixedLineTextView_fltv_style, -1);
            //先应用style中的属性
            applyAttributes(style_id != -1 ? theme.obtainStyledAttributes(style_id, R.styleable.FixedLineTextView) : null);
            //再应用布局中的属性，覆盖style中的同名属性
            applyAttributes(ta);
        }
        //默认下设置字号为最大值
        textSize = maxTextSize;
    }

    /**
     * Each getInt falls back to the field's current value, so a missing attribute keeps what an
     * earlier call set. For example, a style max of 30 with no max in the layout keeps 30. The
     * array is recycled here, so callers must not use it afterwards.
     */
    public final void applyAttributes(TypedArray a) {
        if (null == a) return;
        maxLines = a.getInt(R.styleable.FixedLineTextView_fltv_max_lines, maxLines);
        minTextSize = a.getInt(R.styleable.FixedLineTextView_fltv_min_text_size, minTextSize);
        maxTextSize = a.getInt(R.styleable.FixedLineTextView_fltv_max_text_size, maxTextSize);
        //从内存池中回收TypedArray
        a.recycle();
    }

    @Override
    public String toString() {
       return MiscUtils.appendIntCharToString(MiscUtils.newBuilderOf("FixedLineTextHelper{textWidth=")
           .append(textWidth).append(", maxLine=").append(maxLines).append(", textLine=")
           .append(textLines).append(", textSize=").append(textSize).append(", maxTextSize=")
           .append(maxTextSize).append(", minTextSize="), minTextSize, '}');
    }
}
