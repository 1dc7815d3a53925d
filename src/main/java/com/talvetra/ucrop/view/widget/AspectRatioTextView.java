/*
 * Shows one aspect-ratio choice as text, either its title or the ratio as whole numbers such as
 * 16:9, and marks the selected state with colored text and a small dot. The constructor reads the
 * title and ratio from XML attributes and creates the dot paint before applyActiveColor runs, so
 * the paint receives the active color. It then recycles the attributes. setAspectRatio and
 * setActiveColor later replace these values.
 */
package com.talvetra.ucrop.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.talvetra.ucrop.R;
import com.talvetra.ucrop.model.AspectRatio;

import java.util.Locale;

/**
 * Custom view used for aspect ratio selection.
 * Shows {@code TextView} and active color indicator below (represented as width/height ratio).
 */
public class AspectRatioTextView extends AppCompatTextView {
    /**
     * Reused by onDraw to hold the canvas clip, so drawing allocates no Rect per frame.
     */
    public final Rect clipBounds = new Rect();

    /**
     * Title shown instead of the x:y ratio when set
     */
    public String ratioTitle;
    public float ratioX, ratioY;
    /**
     * Dot size in pixels from a dimension resource; the drawn circle's radius is half of it.
     */
    public int dotScale;
    public Paint activePaint;

    public AspectRatioTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ucrop_AspectRatioTextView);
        setGravity(Gravity.CENTER_HORIZONTAL);

        ratioTitle = typedArray.getString(R.styleable.ucrop_AspectRatioTextView_ucrop_artv_ratio_title);
        ratioX = typedArray.getFloat(R.styleable.ucrop_AspectRatioTextView_ucrop_artv_ratio_x, 0);
        ratioY = typedArray.getFloat(R.styleable.ucrop_AspectRatioTextView_ucrop_artv_ratio_y, 0);
        dotScale = getContext().getResources().getDimensionPixelSize(R.dimen.ucrop_size_dot_scale_text_view);

        activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        activePaint.setStyle(Paint.Style.FILL);

        setTitle();

        applyActiveColor(getResources().getColor(R.color.ucrop_color_widget_active));

        typedArray.recycle();
    }

    /**
     * Set active color for paint and text view states.
     *
     * @param color - int color value
     */
    public final void applyActiveColor(int color) {
        if (activePaint != null) {
            activePaint.setColor(color);
        }

        // The selected state maps to the given color and any other state to the widget color;
        // order matters because the first matching entry wins.
        int[][] states = new int[][]{
            new int[]{android.R.attr.state_selected},
            new int[]{0}
        };
        int[] colors = new int[]{
            color,
            getContext().getColor(R.color.ucrop_color_widget)
        };
        ColorStateList textColorStateList = new ColorStateList(states, colors);
        setTextColor(textColorStateList);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The dot is drawn only for the selected choice, centered on half the clip width and
        // raised 1.5 dot sizes; for example a 120 px wide clip with dotScale 8 gives a circle at x
        // 60 with radius 4.
        if (isSelected()) {
            canvas.getClipBounds(clipBounds);
            float cX = (clipBounds.right - clipBounds.left) / 2.f;
            float cY = clipBounds.bottom - clipBounds.top / 2.f;
            canvas.drawCircle(cX, cY - dotScale * 1.5f, dotScale / 2.0f, activePaint);
        }
    }

    public void setActiveColor(int activeColor) {
        applyActiveColor(activeColor);
        // invalidate repaints so the dot uses the new paint color.
        invalidate();
    }

    /**
     * The title is overwritten too, so an AspectRatio without a title switches the text to the
     * numeric form.
     */
    public void setAspectRatio(AspectRatio aspectRatio) {
        ratioTitle = aspectRatio.aspectRatioTitle;
        ratioX = aspectRatio.aspectRatioX;
        ratioY = aspectRatio.aspectRatioY;

        setTitle();
    }

    public final void setTitle() {
        if (!TextUtils.isEmpty(ratioTitle)) {
            setText(ratioTitle);
        } else {
            // Locale.US keeps ASCII digits, and the casts truncate, so ratios of 4.0 and 3.0 show
            // as 4:3 while 1.5 would show as 1.
            setText(String.format(Locale.US, "%d:%d", (int) ratioX, (int) ratioY));
        }
    }
}
