/*
 * Extends the emoji EditText with key-event hooks and a way to inspect its input filters. Key
 * events go first to an optional after-IME callback and reach normal dispatch only when that
 * callback does not consume them. Emoji spans get a 1.5x default size when no multiplier was set,
 * and getMaxLength reads the length limit out of the view's LengthFilter by reflection.
 */
package com.mm.recorduisdk.widget.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.galravan.mdlog.MDLog;
import com.mm.recorduisdk.R;

import app.security.span.SpanProvider;
import app.bean.container.BeanContainer;

import java.lang.reflect.Field;

/**
 * Description : 重写AbsEmoteEditText
 */
public class MEmoteEditeText extends EmoteEditeText {

    /**
     * 在ime隐藏前回调的keyevent
     */
    public BeforeImeHideCallback beforeImeHideCallback = null;
    /**
     * 在ime隐藏后回调的keyevent
     */
    public AfterImeHideCallback afterImeHideCallback = null;

    /**
     * 构造函数
     */
    public MEmoteEditeText(Context context, AttributeSet attrs) {
        // Passes the platform editTextStyle as the default attribute, so the view keeps standard
        // EditText styling.
        super(context, attrs, android.R.attr.editTextStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MEmoteEditeText);
        typedArray.getBoolean(R.styleable
                        .MEmoteEditeText_needEditDynamicStaticParser,
                false);
        typedArray.recycle();
        // 初始化最大值
        getMaxLength();
    }

    @Override
    public CharSequence convertEmojis(CharSequence text) {
        if (text == null) {
            return "";
        }
        int defaultSize = getEmojiSize();
        // With no multiplier set, the size is 1.5 times the stored size, truncated: 42px gives 63.
        // A set multiplier has already been applied to emojiSize, so that value is used as it is.
        defaultSize = emojiSizeMultiplier <= 0 ? (int) (defaultSize * 1.5f) : defaultSize;
        return BeanContainer.getBean(SpanProvider.class).buildSpan(text.toString(), defaultSize);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean consume = false;
        if (afterImeHideCallback != null) {
            // Returning true from the callback stops the event here; returning false lets the
            // normal EditText handling run.
            consume = afterImeHideCallback.handleKeyEvent(event);
        }
        if (!consume) {
            consume = super.dispatchKeyEvent(event);
        }
        return consume;
    }

    /**
     * 设置了前置回调时，按键事件完全交由回调处理
     */
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (beforeImeHideCallback != null) {
            // While a callback is set, super is never reached, whatever the callback returns.
            return beforeImeHideCallback.handleKeyEvent(event);
        }
        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    public int getEmojiSize() {
        return super.getEmojiSize();
    }

    /**
     * 获取最大的长度，从设置的filter中过滤
     */
    public int getMaxLength() {
        int maxLength = 0;

        try {
            InputFilter[] filters = getFilters();
            int filterCount = filters.length;

            for (int filterIndex = 0; filterIndex < filterCount; ++filterIndex) {
                InputFilter f = filters[filterIndex];
                Class c = f.getClass();
                // Matched by exact class name, so a subclass of LengthFilter does not match; the
                // limit is then read from its declared field named mMax.
                if (c.getName().equals("android.text.InputFilter$LengthFilter")) {
                    Field[] fields = c.getDeclaredFields();
                    Field[] declaredFields = fields;
                    int fieldCount = fields.length;

                    for (int fieldIndex = 0; fieldIndex < fieldCount; ++fieldIndex) {
                        Field field = declaredFields[fieldIndex];
                        if (field.getName().equals("mMax")) {
                            field.setAccessible(true);
                            // If several LengthFilters are set, the last one wins. With none, or
                            // on any reflection error (which is logged), the result stays 0; a
                            // single LengthFilter(140) returns 140.
                            maxLength = ((Integer) field.get(f)).intValue();
                        }
                    }
                }
            }
        } catch (Exception e) {
            MDLog.printErrStackTrace(MEmoteEditeText.class.getSimpleName(), e);
        }
        return maxLength;
    }

    /**
     * ime隐藏后回调的keyevent
     */
    public void setAfterImeHideCallback(AfterImeHideCallback afterImeHideCallback) {
        this.afterImeHideCallback = afterImeHideCallback;
    }

    public void setBeforeImeHideCallback(BeforeImeHideCallback beforeImeHideCallback) {
        this.beforeImeHideCallback = beforeImeHideCallback;
    }

    public void setTruncationMaxLength(int truncationMaxLength) {

    }

    public void setMaxLengthLimit(boolean maxLengthLimit) {

    }

    /**
     * ime隐藏后的按键事件回调
     */
    public static interface AfterImeHideCallback {

        /**
         * 处理按键事件
         */
        boolean handleKeyEvent(KeyEvent event);
    }

    /**
     * ime隐藏前的按键事件回调
     */
    public static interface BeforeImeHideCallback {

        /**
         * 处理按键事件
         */
        boolean handleKeyEvent(KeyEvent event);
    }
}
