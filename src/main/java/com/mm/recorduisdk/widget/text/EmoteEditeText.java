/*
 * An EditText that renders emoji through a SpanProvider fetched from BeanContainer, sized by
 * emojiSize in pixels. Text passed to setText, and to appends when the buffer is not editable, is
 * converted into spans at that size. An EmoteEditableFactory bound to this view builds its
 * editable buffer, and setTextSize keeps emojiSize tied to the font size.
 */
package com.mm.recorduisdk.widget.text;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.galravan.mdlog.MDLog;

import app.security.span.SpanProvider;
import app.text.measure.EmoteEditableFactory;
import app.bean.container.BeanContainer;

public class EmoteEditeText extends EditText {

    /**
     * Initialized in pixels from getTextSize; setTextSize later updates it in pixels too.
     */
    public int emojiSize = 0;

    /**
     * Zero until setEmojiSizeMultiplier is called; a subclass treats a value of zero or below as
     * not set.
     */
    public float emojiSizeMultiplier = 0;

    public EmoteEditeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        emojiSize = (int) getTextSize();
        setEditableFactory(new EmoteEditableFactory(this));
    }

    /**
     * 将文本转化为emo文本
     */
    public CharSequence convertEmojis(CharSequence text) {
        if (text == null) {
            // Null becomes an empty string, so setText(null) clears the view instead of passing
            // null on.
            return "";
        } else {
            return BeanContainer.getBean(SpanProvider.class).buildSpan(text.toString(), this.emojiSize);
        }
    }

    @Override
    public void append(final CharSequence text, final int start, final int end) {
        if (this.getText() instanceof android.text.Editable) {
            // An editable buffer receives the raw range directly, with no convertEmojis call here.
            getText().append(text, start, end);
        } else {
            super.append(convertEmojis(text), start, end);
        }
    }

    public int getEmojiSize() {
        return emojiSize;
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        try {
            // If measuring throws, the text is cleared and measuring is tried once more; a second
            // failure is not caught.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
            setText("");
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 设置显示的emoji大小
     * @param emojiSize 值
     */
    public void setEmojiSize(final int emojiSize) {
        this.emojiSize = emojiSize;
    }

    /**
     * 设置显示的emoji的尺寸的倍数
     */
    public void setEmojiSizeMultiplier(final float emojiSizeMultiplier) {
        // Scales the current size, so repeated calls compound: 40px with 1.5 gives 60, and a
        // second call with 1.5 gives 90.
        this.emojiSize = Math.round(emojiSize * emojiSizeMultiplier);
        this.emojiSizeMultiplier = emojiSizeMultiplier;
    }

    @Override
    public void setText(final CharSequence text, final TextView.BufferType type) {
        try {
            // Any failure, including one during span building, is logged and the previous text
            // stays in place.
            super.setText(convertEmojis(text), type);
        } catch (Throwable throwable) {
            MDLog.printErrStackTrace("RecordVideoSDK", throwable);
        }
    }

    /**
     * 设置字体大小。
     * 同时设置emojiSize为textSize大小
     * @param unit 单位
     * @param size 大小
     */
    @Override
    public void setTextSize(final int unit, final float size) {
        super.setTextSize(unit, size);
        // Stores the resulting text size in pixels, whatever unit the caller used.
        emojiSize = (int) getTextSize();
    }

    public EmoteEditeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        emojiSize = (int) getTextSize();
        setEditableFactory(new EmoteEditableFactory(this));
    }
}
