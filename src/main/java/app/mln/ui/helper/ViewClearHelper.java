/*
 * Holds two paths and two anti-aliased fill-and-stroke paints set up with erasing transfer modes.
 * The paint field uses CLEAR on API 28 and above and DST_IN below it, while clearPaint always uses
 * CLEAR. The static hasSurfaceView checks a group's direct children for a SurfaceView. When asked
 * to look deeper and the group has exactly one child that is itself a group, it searches that
 * child too.
 */
package app.mln.ui.helper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

public final class ViewClearHelper {

    public interface Marker2 {
        void drawContent(Canvas canvas);
    }

    public final Path clipPath;
    public final Path tempPath;
    public final Paint paint;
    public final Paint clearPaint;

    public ViewClearHelper() {
        this.clipPath = new Path();
        this.tempPath = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The transfer mode for paint depends on the running API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        }

        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * A parent whose only child is a FrameLayout holding a SurfaceView returns true through the
     * nested call. A parent with two non-SurfaceView children returns false without descending.
     */
    public static boolean hasSurfaceView(ViewGroup parent, boolean withChildren) {
        /// Search the children for a SurfaceView, descending once into a single child group.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (child instanceof SurfaceView) {
                return true;
            }
        }

        if (childCount == 1 && withChildren) {
            View child = parent.getChildAt(0);
            if (child instanceof ViewGroup) {
                // Passing false limits the search to one extra level.
                return hasSurfaceView((ViewGroup) child, false);
            }
        }
        return false;
    }

}
