/*
 * Clips drawn content to a path by painting it into an offscreen layer and then erasing what lies
 * outside the path. From API 28 the stored path is inverted and drawn with CLEAR; on older
 * versions the plain path is drawn with DST_IN, which keeps only content inside it. With
 * useCutout, the inside of the path is first cleared on the target canvas, so the masked layer
 * composes over a transparent hole. hasSurfaceView checks whether a view tree holds a SurfaceView.
 */
package app.photo.mask;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

public final class CutoutMask {

    public final Path path = new Path();
    public final Path innerPath = new Path();

    public final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CutoutMask() {
        maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }else {
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        }

        clearPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void draw(Canvas canvas, ContentDrawer drawer, boolean useCutout) {
        if (useCutout) {
            canvas.drawPath(innerPath, clearPaint);
        }
        // saveLayer isolates the content so the mask only affects what drawContent painted;
        // restoreToCount composites the result back.
        int id = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        if (drawer != null) {
            drawer.drawContent(canvas);
        }
        canvas.drawPath(path, maskPaint);
        canvas.restoreToCount(id);
    }

    public void setPath(Path p) {
        path.set(p);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The mask paint clears here, so it has to cover the area outside the path
            path.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        }
        // innerPath keeps the uninverted shape for the cutout clear in draw.
        innerPath.set(p);
    }

    public static boolean hasSurfaceView(ViewGroup viewGroup, boolean goDeep) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (viewGroup.getChildAt(i) instanceof SurfaceView) {
                return true;
            }
        }

        // Only a lone child group is searched, and only one level deeper because the recursive
        // call passes false.
        if (childCount == 1 && goDeep) {
            View child = viewGroup.getChildAt(0);
            if (child instanceof ViewGroup) {
                return hasSurfaceView((ViewGroup) child, false);
            }
        }

        return false;
    }

    public interface ContentDrawer {
        void drawContent(Canvas canvas);
    }

}
