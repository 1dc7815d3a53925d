/*
 * A read-only TextView that puts the stored Shader on its paint at every draw. applyGradient
 * stores a two-color angled gradient and builds it at once when a size is known, or posts the
 * build otherwise. After the first measure, every later measure pass with a shader in place
 * rebuilds it for the new size, even when the size is unchanged. The rebuild chooses its task from
 * the stored color list and angle. setShader only stores the shader and invalidates, leaving the
 * text color as it is, while setTextColor discards the shader.
 */
package com.mm.recorduisdk.widget.sticker.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import app.sticker.text.ColorTextViewAngleTask;
import app.sticker.text.ColorTextViewGradientTask;
import app.sticker.text.ColorTextViewShaderTask;
import app.sticker.text.GradientShaderHelper;

/**
 * Description : 渐变色文本
 */
public class ColorTextView extends TextView {
    /**
     * 着色器
     */
    public Shader shader;

    /**
     * 角度
     */
    public float gradientPosition = Float.NaN;

    /**
     * 画笔
     */
    public TextPaint paint = this.getPaint();
    /**
     * 颜色值
     */
    public int[] colors;
    /**
     * 每个颜色所占比例
     */
    public float[] colorPositions;
    /**
     * 开始颜色
     */
    public int startColor;
    /**
     * 结束颜色
     */
    public int endColor;
    /**
     * 控件宽高
     */
    public int viewWidth;
    /**
     * Zero until the first measure; while either dimension is zero, shader builds are posted
     * instead of run.
     */
    public int viewHeight;
    /**
     * 渐变flag
     */
    public boolean gradientFlag;
    /**
     * 渐变实现
     */
    public GradientShaderHelper shaderFactory = new GradientShaderHelper();

    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * 应用渐变
     */
    public void applyGradient(final int start, final int end, final float position) {
        startColor=start;
        endColor=end;
        // Dropping the color list makes later re-measures rebuild from the two colors with this
        // angle.
        this.colors = null;
        this.colorPositions = null;
        this.gradientPosition = position;
        Runnable shaderTask = new Runnable() {
            public void run() {
                setShader(shaderFactory.createAngledGradient(start, end, position));
            }
        };
        // When this is called before layout, viewWidth is still 0, so the shader is built by the
        // posted task once the queue reaches it.
        if (this.viewWidth > 0 && this.viewHeight > 0) {
            shaderTask.run();
        } else {
            post(shaderTask);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Reapplied on each draw, so a null shader from setTextColor returns the paint to solid
        // text.
        this.paint.setShader(this.shader);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();
        final int newHeight = getMeasuredHeight();
        // The factory's size is updated before the rebuild below, so a new shader matches this
        // pass's dimensions.
        shaderFactory.width = newWidth;
        shaderFactory.height = newHeight;
        if (viewWidth > 0 && viewHeight > 0) {
            viewWidth = newWidth;
            viewHeight = newHeight;
            // The cases are checked in this order: a color list with a NaN angle, a color list
            // with an angle, an angle with no list (through applyGradient), and finally the
            // two-color flag task.
            if (null != shader) {
                int[] colors;
                float[] colorPositions;
                float position;
                if (null != this.colors) {
                    Runnable updateShaderTask;
                    if (Float.isNaN(gradientPosition)) {
                        colors = this.colors;
                        colorPositions = this.colorPositions;
                        boolean gradientFlag = this.gradientFlag;
                        this.colors = colors;
                        this.colorPositions = colorPositions;
                        this.gradientFlag = gradientFlag;
                        gradientPosition = Float.NaN;
                        updateShaderTask =
                                new ColorTextViewGradientTask(this, colors, colorPositions,
                                        gradientFlag);
                        if (viewWidth > 0 && viewHeight > 0) {
                            updateShaderTask.run();
                        } else {
                            post(updateShaderTask);
                        }
                    } else {
                        colors = this.colors;
                        colorPositions = this.colorPositions;
                        position=gradientPosition;
                        this.colors = colors;
                        this.colorPositions = colorPositions;
                        this.gradientPosition = position;
                        updateShaderTask =
                                new ColorTextViewAngleTask(this, colors, colorPositions, position);
                        if (viewWidth > 0 && viewHeight > 0) {
                            updateShaderTask.run();
                        } else {
                            post(updateShaderTask);
                        }
                    }
                } else if (!Float.isNaN(gradientPosition)) {
                    this.applyGradient(startColor, endColor, gradientPosition);
                } else {
                    int startColor = this.startColor;
                    int endColor = this.endColor;
                    boolean flag = this.gradientFlag;
                    this.startColor = startColor;
                    this.endColor = endColor;
                    this.gradientFlag = flag;
                    this.colors = null;
                    this.colorPositions = null;
                    this.gradientPosition = Float.NaN;
                    Runnable updateShaderTask =
                            new ColorTextViewShaderTask(this, startColor, endColor, flag);
                    if (viewWidth > 0 && viewHeight > 0) {
                        updateShaderTask.run();
                    } else {
                        post(updateShaderTask);
                    }
                }

            }
        } else {
            // The first positive measure only records the size; any shader already built or posted
            // is left untouched.
            this.viewWidth = newWidth;
            this.viewHeight = newHeight;
        }

    }

    public void setShader(Shader shader) {
        this.shader = shader;
        // Text color and content are untouched here; invalidate alone makes onDraw pick up the new
        // shader.
        this.invalidate();
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        this.shader = null;
        this.invalidate();
    }
}
