/*
 * Custom view that draws a row of rounded vertical bars, one per entry in levels, each scaled by
 * its level against a 55dp maximum height. The bars start after a left padding that centres a
 * 200dp window on the screen. The same padding on both sides is subtracted from musicWidth to give
 * the scrollable music width that callers use. When the parent leaves size unconstrained,
 * measurement falls back to musicWidth and contentHeight, so those must be set before layout.
 */
package com.mm.recorduisdk.recorder.musicpanel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.mm.recorduisdk.R;

import app.media.util.AppUtils;

public class MusicWaveView extends View {
    public Paint paint = new Paint();
    public RectF barRect = new RectF();
    public int barMaxHeight = AppUtils.dpToPx(55.0F);

    public float[] levels;
    public int leftPadding;
    public int centerWidth = AppUtils.dpToPx(200.0F);
    public int screenWidth;
    public MusicWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Centres the 200dp window: with a 1080px screen and a 600px centerWidth, the padding is
        // 240px.
        leftPadding = (screenWidth - centerWidth) / 2;
        // Clears the will-not-draw flag so that onDraw is run.
        setWillNotDraw(false);
        paint.setAntiAlias(true);
        paint.setColor(AppUtils.getColorById(R.color.music_panle_music_range_blue));
    }
    public int totalTime ;
    public int displayTime;
    public int getMusicLayoutWidth() {
        // Padding is removed from both sides: a musicWidth of 2000 with 240 padding gives 1520.
        return musicWidth - (leftPadding * 2);
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until the view has a height and levels have been supplied.
        if (getHeight() != 0 && levels != null) {
            for (int i = 0; i < levels.length; i++) {
                // Levels act as fractions of the maximum: a level of 0.5 with a 165px maximum
                // gives an 82px bar, centred vertically.
                int barHeight = (int) (barMaxHeight * levels[i]);
                // Bars are 12px wide on a 32px pitch, leaving a 20px gap between them.
                int left = i * 32 + leftPadding;
                int top = (getHeight() - barHeight) / 2;
                barRect.set(left, top, left + 12, top + barHeight);
                canvas.drawRoundRect(barRect, 12, 12, paint);
            }
        }
    }

    public int musicWidth;
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode =  MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (widthMode) {
            // Both AT_MOST and EXACTLY keep the size the parent passed in.
            case MeasureSpec.AT_MOST:
                break;
            case MeasureSpec.EXACTLY:
                widthSize = MeasureSpec.getSize(widthMeasureSpec);
                break;
            case MeasureSpec.UNSPECIFIED:
                // An unconstrained width, as a horizontal scroll parent gives its child, takes the
                // full music width so the content can scroll.
                widthSize = musicWidth;
                break;
        }
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                break;
            case MeasureSpec.EXACTLY:
                heightSize = MeasureSpec.getSize(heightMeasureSpec);
                break;
            case MeasureSpec.UNSPECIFIED:
                heightSize = contentHeight;
                break;
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    public void setDisplayTime(int displayTime) {
        this.displayTime = displayTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int contentHeight;
}
