/*
 * Builds an editable colored-text view that keeps one FixedLineTextHelper configured for a fixed
 * number of lines. The constructor fills in the helper's line count, text size and paint, then
 * registers a text watcher and a global layout listener that are both given that same helper. Each
 * measure pass writes the usable text width into the helper, so textWidth is only set by
 * onMeasure.
 */
package com.mm.recorduisdk.widget.sticker.text;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import app.sticker.text.FixedLineLayoutListener;
import app.sticker.text.FixedLineTextHelper;
import app.sticker.text.FixedLineTextWatcher;

public class ColorAndFixedLineEditText extends ColorEditText {

    /**
     * 固定行数逻辑控制对象
     */
    public FixedLineTextHelper lineHelper;

    public ColorAndFixedLineEditText(
            Context context,
            AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        //1、配置固定行数逻辑控制对象
        lineHelper = new FixedLineTextHelper(context, attributeSet, 0, 0);

        //2、设置固定行数
        int maxLines;
        if (lineHelper.maxLines > 0) {
            maxLines = lineHelper.maxLines;
        } else {
            maxLines = getMaxLines();
        }
        int maxTextSize;
        if (lineHelper.maxTextSize > 0) {
            maxTextSize = lineHelper.maxTextSize;
        } else {
            //default
            float textSize = getTextSize();
            if (textSize >= 0) {
                // Converts the pixel size from XML or theme into whole sp, rounding to the nearest
                // value: 50px at scaledDensity 3 gives 16.67 + 0.5 = 17.17, which is stored as 17.
                maxTextSize =
                        (int) (textSize / getResources().getDisplayMetrics().scaledDensity
                                + 0.5f);
            } else {
                maxTextSize = 0;
            }
        }
        // Zero means no size could be found, so the view keeps whatever text size it already had.
        if (maxTextSize > 0) {
            lineHelper.maxTextSize = maxTextSize;
            lineHelper.textSize = maxTextSize;
            setTextSize(TypedValue.COMPLEX_UNIT_SP, maxTextSize);
        }

        //3、设置最大行数
        lineHelper.maxLines = maxLines;
        setMaxLines(maxLines);

        //4、设置画笔
        lineHelper.paint = getPaint();

        //5、监听文本变化
        addTextChangedListener(new FixedLineTextWatcher(lineHelper, this));

        //6、监听控件布局变化
        getViewTreeObserver().addOnGlobalLayoutListener(
                new FixedLineLayoutListener(lineHelper, this));
    }

    /**
     * 获取屏幕宽度，px
     *
     * @return 屏幕宽度
     */
    private int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 测量后计算可输入宽度（不超过屏幕宽度，去除左右padding）
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //1、获取view宽度px，获取屏幕宽度px
        int widthPx = getMeasuredWidth();
        final int screenWidthPx = getScreenWidth();
        // Clamped to the screen width, then the left and right padding are removed: measured
        // 1200px on a 1080px screen with 20px padding on each side yields 1040px. The result is
        // not held above zero.
        widthPx = (widthPx >= screenWidthPx) ? screenWidthPx : widthPx;

        //2、设置用于计算可输入宽度
        //去除左右padding外的宽度，就是可输入宽度
        int paddingStartPx = getPaddingLeft();
        int paddingEndPx = getPaddingRight();
        widthPx -= (paddingStartPx + paddingEndPx);
        //设置可输入宽度
        lineHelper.textWidth = widthPx;
    }
}
