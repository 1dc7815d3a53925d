/*
 * Builds android Matrix objects that scale content of contentSize inside a view of viewSize about
 * one of nine pivot points. Each scale is relative to the view: fill and fit divide the chosen
 * uniform ratio by each axis's own ratio. Fill covers the view, while fit fits the content inside
 * it.
 */
package app.player.view;

import android.graphics.Matrix;
import android.graphics.RectF;

import app.gl.Size;

public class ScaleMatrixHelper {
    public ScaleMatrixHelper(Size viewSize, Size contentSize, RectF temp) {
        this.viewSize = viewSize;
        this.contentSize = contentSize;
    }
    public Size viewSize;
    public Size contentSize;
    public final Matrix fitCenterMatrix() {
        return fitMatrix(5);
    }
    public final Matrix fillMatrix(int pivotPoint) {
        // Example for a 1080x1920 view and 1920x1080 content: the ratios are 0.5625 and 1.778.
        // Fill takes the max, giving scales 3.16 and 1. Fit takes the min, giving 1 and 0.316. A
        // zero content size gives Infinity rather than an exception.
        float widthRatio = (float) this.viewSize.width / this.contentSize.width;
        float heightRatio = (float) this.viewSize.height / this.contentSize.height;
        float max = Math.max(widthRatio, heightRatio);
        return matrixForPivot(max / widthRatio, max / heightRatio, pivotPoint);
    }
    public final Matrix fitMatrix(int pivotPoint) {
        float widthRatio = (float) this.viewSize.width / this.contentSize.width;
        float heightRatio = (float) this.viewSize.height / this.contentSize.height;
        float min = Math.min(widthRatio, heightRatio);
        return matrixForPivot(min / widthRatio, min / heightRatio, pivotPoint);
    }
    public final Matrix scaleMatrix(float scaleX, float scaleY, float pivotX, float pivotY) {
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY, pivotX, pivotY);
        return matrix;
    }
    // pivot points 1-9 go column by column from left to right, top to bottom within a column
    public final Matrix matrixForPivot(float scaleX, float scaleY, int pivotPoint) {
        switch (pivotPoint) {
            case 2:
                return scaleMatrix(scaleX, scaleY, 0.0f, this.viewSize.height * 0.5f);
            case 3:
                return scaleMatrix(scaleX, scaleY, 0.0f, this.viewSize.height);
            case 4:
                return scaleMatrix(scaleX, scaleY, this.viewSize.width * 0.5f, 0.0f);
            case 5:
                return scaleMatrix(scaleX, scaleY, this.viewSize.width * 0.5f, this.viewSize.height * 0.5f);
            case 6:
                return scaleMatrix(scaleX, scaleY, this.viewSize.width * 0.5f, this.viewSize.height);
            case 7:
                return scaleMatrix(scaleX, scaleY, this.viewSize.width, 0.0f);
            case 8:
                return scaleMatrix(scaleX, scaleY, this.viewSize.width, this.viewSize.height * 0.5f);
            case 9:
                return scaleMatrix(scaleX, scaleY, this.viewSize.width, this.viewSize.height);
            case 1:
                return scaleMatrix(scaleX, scaleY, 0.0f, 0.0f);
            default:
                // Any pivot outside 1 to 9 throws.
                throw new IllegalArgumentException("Illegal PivotPoint");
        }
    }
    /**
     * Scales each axis by content size over view size. The 1920x1080 content in a 1080x1920 view
     * gives 1.778 and 0.5625.
     */
    public final Matrix inverseMatrix(int pivotPoint) {
        return matrixForPivot((float) this.contentSize.width / this.viewSize.width, (float) this.contentSize.height / this.viewSize.height, pivotPoint);
    }
}
