/*
 * A text view measured by default to a 168dp square. When showCorners is true, it also draws four
 * white L-shaped corner brackets with 14dp arms. onMeasure takes the parent's size for any bounded
 * spec and the fixed square otherwise. onDraw always places the brackets on the fixed square from
 * the top-left, whatever size was measured.
 */
package com.mm.recorduisdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mm.recorduisdk.R;

import app.media.util.AppUtils;

public class FaceTipView extends TextView {

    public static final int faceWidth = AppUtils.dpToPx(164 + 4);
    public static final int faceHeight = AppUtils.dpToPx(164 + 4);
    public static final int cornerLength = AppUtils.dpToPx(14);

    public TextPaint textPaint;

    public Paint cornerPaint;

    public boolean showCorners;



    public FaceTipView(Context context, AttributeSet attrs) {
        super(context, attrs);

        textPaint = new TextPaint();
        textPaint.setColor(AppUtils.getColorById(R.color.white));
        textPaint.setAntiAlias(false);

        cornerPaint = new Paint();
        cornerPaint.setStyle(Paint.Style.FILL);
        cornerPaint.setColor(AppUtils.getColorById(R.color.white));
        cornerPaint.setAntiAlias(false);
        // drawLine ignores the FILL style and strokes each arm with this 3dp width and round caps.
        cornerPaint.setStrokeWidth(AppUtils.dpToPx(3));
        cornerPaint.setStrokeCap(Paint.Cap.ROUND);
        cornerPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public int resolveDimension(int defaultValue, int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int dimension = MeasureSpec.getSize(measureSpec);
        // AT_MOST and EXACTLY both return the spec's size, and UNSPECIFIED returns the default;
        // for example, an unbounded height spec gives faceHeight.
        return mode == MeasureSpec.AT_MOST || mode == MeasureSpec.EXACTLY ? dimension : defaultValue;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(!showCorners){
            return;
        }

        canvas.save();

        canvas.drawLine(0, 0, 0, cornerLength, cornerPaint);
        canvas.drawLine(0, 0, cornerLength, 0, cornerPaint);

        // The far arms start at 154dp, and 168 minus 154 is 14dp, so each is as long as the
        // cornerLength arms.
        canvas.drawLine(0, AppUtils.dpToPx(154), 0, faceWidth, cornerPaint);
        canvas.drawLine(0, faceWidth, cornerLength, faceWidth, cornerPaint);

        canvas.drawLine(AppUtils.dpToPx(154), 0, faceWidth, 0, cornerPaint);
        canvas.drawLine(faceWidth, 0, faceWidth, cornerLength, cornerPaint);

        canvas.drawLine(faceWidth, AppUtils.dpToPx(154), faceWidth, faceWidth, cornerPaint);
        canvas.drawLine(AppUtils.dpToPx(154), faceWidth, faceWidth, faceWidth, cornerPaint);

        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure is not called, so the text has no effect on the size.
        int width = resolveDimension(faceWidth, widthMeasureSpec);
        int height = resolveDimension(faceHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

}
