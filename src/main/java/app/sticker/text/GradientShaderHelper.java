package app.sticker.text;

import android.graphics.LinearGradient;
import android.graphics.Shader;

/**
 * 渐变Shader工具类
 */

public class GradientShaderHelper {

    /**
     * view宽
     */
    public int width;
    /**
     * view高
     */
    public int height;

    /**
     * CLAMP extends the end colors beyond the gradient's end points.
     */
    public Shader.TileMode tileMode = Shader.TileMode.CLAMP;

    /**
     * 线性渐变效果
     *
     * @param firstX      第一个点的X坐标
     * @param firstY      第一个点的Y坐标
     * @param lastX       第二个点的X坐标
     * @param lastY       第二个点的Y坐标
     * @param startColor  开始点的颜色
     * @param endColor    结束点的颜色
     */
    public Shader createLinearGradient(float firstX, float firstY, float lastX, float lastY,
                                       int startColor, int endColor) {

        return new LinearGradient(
                firstX,
                firstY,
                lastX,
                lastY,
                startColor,
                endColor,
                tileMode
        );
    }

    /**
     * 多色线性渐变效果
     *
     * @param firstX      第一个点的X坐标
     * @param firstY      第一个点的Y坐标
     * @param lastX       第二个点的X坐标
     * @param lastY       第二个点的Y坐标
     * @param colors       颜色数组
     * @param positions        颜色分配比率数组
     */
    public Shader createMultiColorGradient(float firstX, float firstY, float lastX, float lastY,
                                           int[] colors, float[] positions) {

        // A null positions array spaces the colors evenly. Otherwise its length must equal the
        // colors length.
        return new LinearGradient(
                firstX,
                firstY,
                lastX,
                lastY,
                colors,
                positions,
                this.tileMode
        );
    }

    /**
     * 倾斜渐变，通过角度确定结束点座标
     *
     * @param color1      起始颜色
     * @param color2      结束颜色
     * @param angle       旋转角度
     */
    public Shader createAngledGradient(int color1, int color2, float angle) {
        // The angle is in degrees, and the end point's y equals width * tan(angle). For example,
        // width 200 at 45 degrees ends at (200, 200), and 0 degrees gives a horizontal gradient.
        // Near 90 degrees, y grows without bound.
        float angledLength = (float) (width * Math.tan(Math.toRadians(angle)));
        return createLinearGradient(0, 0, width, angledLength, color1, color2);
    }

    /**
     * 沿view中线的渐变，默认从左到右
     *
     * @param startColor  起始颜色
     * @param endColor    结束颜色
     * @param vertical    top to bottom
     */
    public Shader createEdgeGradient(int startColor, int endColor, boolean vertical) {
        if (vertical) {
            // width >> 1 is integer halving, so a width of 201 gives x = 100. Width and height
            // must be set first, or the gradient collapses to a point.
            return createLinearGradient(width >> 1, 0, width >> 1, height, startColor, endColor);
        } else {
            return createLinearGradient(0, height >> 1, width, height >> 1, startColor, endColor);
        }
    }

    /**
     * 多色倾斜渐变，通过角度确定结束点座标
     *
     * @param colors      颜色数组
     * @param positions       颜色分配比率数组
     * @param angle       旋转角度
     */
    public Shader createAngledMultiColorGradient(int[] colors, float[] positions, float angle) {
        // Same slope as createAngledGradient: the end y is width * tan(angle in degrees), starting
        // from the top-left corner.
        float angledLength = (float) (width * Math.tan(Math.toRadians(angle)));
        return createMultiColorGradient(0, 0, width, angledLength, colors, positions);
    }

    /**
     * 沿view中线的多色渐变，默认从左到右
     *
     * @param colors      颜色数组
     * @param positions       颜色分配比率数组
     * @param vertical top to bottom
     */
    public Shader createEdgeMultiColorGradient(int[] colors, float[] positions, boolean vertical) {
        if (vertical) {
            // Runs along the vertical center line from top to bottom. If width and height are
            // still 0, both end points coincide.
            return createMultiColorGradient(width >> 1, 0, width >> 1, height, colors, positions);
        } else {
            return createMultiColorGradient(0, height >> 1, width, height >> 1, colors, positions);
        }
    }
}
