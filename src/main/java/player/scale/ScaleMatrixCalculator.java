package player.scale;

import android.graphics.Matrix;

public final class ScaleMatrixCalculator {

    public Size viewSize;

    public Size videoSize;

    public ScaleMatrixCalculator(Size viewSize, Size videoSize) {
        this.viewSize = viewSize;
        this.videoSize = videoSize;
    }

    /**
     * The pivot stays fixed. For example, a scale of 2 about (540, 960) moves (0, 0) to (-540,
     * -960).
     */
    public static Matrix createScaleMatrix(float scaleX, float scaleY,
                                           float pivotX, float pivotY) {
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY, pivotX, pivotY);
        return matrix;
    }

    // type 2 scales from the top-left corner, types 4 and 25 from the centre of the view.
    public final Matrix buildMatrix(float scaleX, float scaleY, int type) {
        switch (type) {
            case 2:
                return createScaleMatrix(scaleX, scaleY, 0, 0);
            case 4:
                // Dividing by 2.0F keeps the half pixel for odd sizes, so a width of 1081 gives
                // 540.5.
                return createScaleMatrix(scaleX, scaleY, viewSize.width / 2.0F, viewSize.height / 2.0F);
            case 25:
                return createScaleMatrix(scaleX, scaleY, viewSize.width / 2.0F, viewSize.height / 2.0F);
            default:
                // Callers must pass 2, 4 or 25.
                throw new IllegalArgumentException("Illegal ScalableType");
        }
    }
}
