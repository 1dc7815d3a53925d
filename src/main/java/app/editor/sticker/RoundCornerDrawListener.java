/*
 * Mask draw callback. It passes the canvas to RoundCornerImageView's static callSuperDraw for the
 * wrapped view, so MaskDrawer controls when that content is drawn.
 */
package app.editor.sticker;

import android.graphics.Canvas;

import app.ui.mask.MaskDrawer;
import com.mm.recorduisdk.widget.RoundCornerImageView;

public class RoundCornerDrawListener implements MaskDrawer.DrawCallback {
    public final RoundCornerImageView outer;

    public RoundCornerDrawListener(RoundCornerImageView outer) {
        this.outer = outer;
    }

    @Override
    public void drawContent(Canvas canvas) {
        RoundCornerImageView.callSuperDraw(this.outer, canvas);
    }
}
