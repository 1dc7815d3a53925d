/*
 * Mask draw callback. It passes the canvas to RoundBorderImageView's static callSuperDraw for the
 * wrapped view, so MaskDrawer controls when that content is drawn.
 */
package app.editor.sticker;

import android.graphics.Canvas;

import app.ui.mask.MaskDrawer;
import com.mm.recorduisdk.widget.RoundBorderImageView;

public class RoundBorderDrawListener implements MaskDrawer.DrawCallback {
    public final RoundBorderImageView outer;

    public RoundBorderDrawListener(RoundBorderImageView outer) {
        this.outer = outer;
    }

    @Override
    public void drawContent(Canvas canvas) {
        RoundBorderImageView.callSuperDraw(this.outer, canvas);
    }
}
