/*
 * Acts as the drawing view's draw listener. On refreshVisibility it fades in the toolbar and
 * panel, leaves drawable mode, and shows the undo button only when the panel reports something to
 * undo. Each visibility change is also reported to VdsAgent.
 */
package app.paint.model;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.widget.paint.DrawableView;
import com.mm.recorduisdk.widget.paint.PaintPanelView;

import app.media.util.AppUtils;

public class PaintPanelController implements DrawableView.OnDrawListener {
    public final PaintPanelView panel;

    public PaintPanelController(PaintPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void refreshVisibility() {
        PaintPanelView p = panel;

        AppUtils.fadeIn(p.toolbarView);
        AppUtils.fadeIn(p.panelView);
        p.setDrawableMode(false);
        if (p.canUndo()) {
            View undoView = p.undoView;
            undoView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(undoView, View.VISIBLE);
            AppUtils.fadeIn(p.undoView);
        } else {
            View undoView = p.undoView;
            undoView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(undoView, View.GONE);
        }
    }
}
