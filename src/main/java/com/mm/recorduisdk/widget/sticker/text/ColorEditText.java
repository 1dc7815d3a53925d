/*
 * Draws EditText content through an optional gradient Shader, which is put on the paint at every
 * draw. applyGradient records a two-color angled gradient and builds it at once, or posts the
 * build when the view has no size yet. onMeasure hands each measured size to the
 * GradientShaderHelper; once a size is known and it changes, it rebuilds an existing shader from
 * the stored colors, flag and angle. setShader installs a shader and forces the text to re-render,
 * while setTextColor drops any shader so a plain color wins.
 */
package com.mm.recorduisdk.widget.sticker.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.text.Editable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.EditText;

import app.sticker.text.ColorEditTextAngleTask;
import app.sticker.text.ColorEditTextGradientTask;
import app.sticker.text.ColorEditTextShaderTask;
import app.sticker.text.GradientShaderHelper;

public class ColorEditText extends EditText {
    public Shader shader;
    /**
     * NaN means no angle is stored; onMeasure uses this to choose between the angled rebuild and
     * the flag-based rebuild.
     */
    public float gradientPosition = Float.NaN;

    public TextPaint paint = this.getPaint();
    public int[] colors;
    public float[] colorPositions;
    public int startColor;
    public int endColor;
    /**
     * Zero until the first measure pass; a positive value tells applyGradient that the shader can
     * be built right away.
     */
    public int viewWidth;
    public int viewHeight;
    public boolean gradientFlag;
    /**
     * Receives the measured width and height on every onMeasure, so the shaders it creates fit the
     * current view size.
     */
    public GradientShaderHelper shaderFactory = new GradientShaderHelper();

    public ColorEditText(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public void applyGradient(final int start, final int end, final float position) {
        this.startColor = start;
        this.endColor = end;
        // Clearing the multi-color arrays makes a later resize rebuild from the start and end
        // colors rather than from an older color list.
        this.colors = null;
        this.colorPositions = null;
        this.gradientPosition = position;

        Runnable shaderTask = new Runnable() {
            public void run() {
                setShader(ColorEditText.this.shaderFactory
                        .createAngledGradient(start, end, position));
            }
        };
        // Before the first measure the view has no size, so the build goes to the view's message
        // queue instead of running with zero dimensions.
        if (this.viewWidth > 0 && this.viewHeight > 0) {
            shaderTask.run();
        } else {
            post(shaderTask);
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        // Set on each draw, so a new shader, or the null left by setTextColor, takes effect with
        // no further bookkeeping.
        this.paint.setShader(this.shader);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();
        final int newHeight = getMeasuredHeight();
        this.shaderFactory.width = newWidth;
        this.shaderFactory.height = newHeight;
        // The first positive measure only records the size; rebuilding happens on later passes
        // that change the size while a shader exists.
        if (this.viewWidth > 0 && this.viewHeight > 0) {
            final boolean sizeChanged = newWidth != this.viewWidth || newHeight != this.viewHeight;
            this.viewWidth = newWidth;
            this.viewHeight = newHeight;
            int[] colors;
            float[] colorPositions;
            float position;
            // A stored color list with a NaN angle uses the flag-based multi-color task, and a
            // list with an angle uses the angle task. No list with a NaN angle uses the two-color
            // task; otherwise applyGradient rebuilds the angled two-color gradient.
            if (this.shader != null && sizeChanged) {
                Runnable updateShaderTask;
                if (this.colors != null) {
                    if (Float.isNaN(this.gradientPosition)) {
                        colors = this.colors;
                        colorPositions = this.colorPositions;
                        boolean gradientFlag = this.gradientFlag;
                        this.colors = colors;
                        this.colorPositions = colorPositions;
                        this.gradientFlag = gradientFlag;
                        this.gradientPosition = Float.NaN;
                        updateShaderTask =
                                new ColorEditTextGradientTask(this, colors, colorPositions,
                                        gradientFlag);
                        if (this.viewWidth > 0 && this.viewHeight > 0) {
                            updateShaderTask.run();
                        } else {
                            post(updateShaderTask);
                        }
                    } else {
                        colors = this.colors;
                        colorPositions = this.colorPositions;
                        position = this.gradientPosition;
                        this.colors = colors;
                        this.colorPositions = colorPositions;
                        this.gradientPosition = position;
                        updateShaderTask =
                                new ColorEditTextAngleTask(this, colors, colorPositions, position);
                        if (this.viewWidth > 0 && this.viewHeight > 0) {
                            updateShaderTask.run();
                        } else {
                            post(updateShaderTask);
                        }
                    }
                } else if (Float.isNaN(this.gradientPosition)) {
                    int startColor = this.startColor;
                    int endColor = this.endColor;
                    boolean flag = this.gradientFlag;
                    this.startColor = startColor;
                    this.endColor = endColor;
                    this.gradientFlag = flag;
                    this.colors = null;
                    this.colorPositions = null;
                    this.gradientPosition = Float.NaN;
                    updateShaderTask = new ColorEditTextShaderTask(this, startColor, endColor, flag);
                    if (this.viewWidth > 0 && this.viewHeight > 0) {
                        updateShaderTask.run();
                    } else {
                        post(updateShaderTask);
                    }
                } else {
                    this.applyGradient(this.startColor, this.endColor, this.gradientPosition);
                }
            }
        } else {
            this.viewWidth = newWidth;
            this.viewHeight = newHeight;
        }

    }

    public void setShader(Shader shader) {
        this.shader = shader;
        // Calls the super method because the override below would null the shader just set.
        // An opaque text color lets the gradient draw without fading.
        super.setTextColor(Color.BLACK);
        // 追加再删除一个字符，触发文本重新绘制
        Editable text = this.getText();
        if (text != null) {
            // The text ends up unchanged, but each edit notifies the attached TextWatchers, so a
            // watcher such as the fixed-line one added by a subclass is called for both the append
            // and the delete.
            text.append(' ');
            text.delete(text.length() - 1, text.length());
        }

        this.invalidate();
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        // Any plain color replaces the gradient; onDraw then puts a null shader on the paint.
        this.shader = null;
        this.invalidate();
    }

    public ColorEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
