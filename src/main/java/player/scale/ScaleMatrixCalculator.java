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

    /**
     * The transform that shows the video in the view by type; other types give null, which leaves
     * the current transform as it is.
     */
    public final Matrix getScaleMatrix(int type) {
        Matrix matrix = null;
        // 2: stretch to the view, 25: crop to fill the view, 4: fit inside the view
        switch (type) {
            case 2:
                matrix = buildMatrix(1f, 1f, 2);
                break;
            case 25:
                // TextureView stretches content to the view, so factors are relative to that
                // stretch. View 1080x1920, video 1280x720: scaleX 0.84375, scaleY 2.667, max
                // 2.667, giving x 3.16 and y 1, so width overflows and is cropped.
                float scaleX = (float) viewSize.width / videoSize.width;
                float scaleY = (float) viewSize.height / videoSize.height;
                float max = Math.max(scaleX, scaleY);
                matrix = buildMatrix(max / scaleX, max / scaleY, 25);
                break;
            case 4:
                // Same example with min 0.84375: x 1 and y 0.316, so the whole frame shows with
                // bars above and below.
                scaleX = (float) viewSize.width / videoSize.width;
                scaleY = (float) viewSize.height / videoSize.height;
                float min = Math.min(scaleX, scaleY);
                matrix = buildMatrix(min / scaleX, min / scaleY, 4);
                break;
        }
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
