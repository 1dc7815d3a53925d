/*
 * Masks drawn content with a path. setPath copies one shape into a mask path and a clear path.
 * draw renders the caller's content into an offscreen layer, then draws the mask path with a
 * compositing paint before the layer is merged back. hasSurfaceView is a separate static check on
 * a view tree.
 */
package app.ui.mask;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

public final class MaskDrawer {

  public final Path shapePath = new Path();
  public final Path clearPath = new Path();

  public final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Paint clearPaint;

  {
    shapePaint.setStyle(Paint.Style.FILL_AND_STROKE);
    // From Android P, the mask uses CLEAR with an inverse fill (set in setPath), which erases the
    // layer outside the shape. Earlier versions use DST_IN with a normal fill, which keeps layer
    // pixels only where the shape is drawn.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      shapePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    } else {
      shapePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }
    clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    clearPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
  }

  public static boolean hasSurfaceView(ViewGroup viewGroup, boolean deepScan) {
    boolean result = false;
    int childCount = viewGroup.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = viewGroup.getChildAt(i);
      if (child instanceof SurfaceView) {
        result = true;
        break;
      }
    }
    // Recurses only into a single child, and with deepScan false, so the scan goes at most two
    // levels deep.
    if (!result && childCount == 1 && deepScan) {
      View firstChild = viewGroup.getChildAt(0);
      if (firstChild instanceof ViewGroup) {
        result = hasSurfaceView((ViewGroup) firstChild, false);
      }
    }
    return result;
  }

  public void draw(Canvas canvas, DrawCallback drawContent, boolean clear) {
    // Drawn directly on the canvas, outside the layer, so the area under the shape is erased
    // before the content is layered on.
    if (clear) {
      canvas.drawPath(clearPath, clearPaint);
    }
    int layerId = canvas
        .saveLayer(0F, 0F, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
    if (drawContent != null) {
      drawContent.drawContent(canvas);
    }
    canvas.drawPath(shapePath, shapePaint);
    canvas.restoreToCount(layerId);
  }

  public void setPath(Path p) {
    shapePath.set(p);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      shapePath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
    }
    clearPath.set(p);
  }

  public interface DrawCallback {

    void drawContent(Canvas canvas);
  }
}
