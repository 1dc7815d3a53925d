/*
 * Reacts to thumb moves on a panel seek bar. It divides the smooth and whiten bar progress by 100
 * and sends the two values, with the selected tab and the current filter, to rotationCallback. It
 * then stores the thumb position in the field chosen by the panel's currentMode.
 */
package app.editor.sticker;

import com.mm.recorduisdk.widget.MomentSkinAndFacePanelLayout;
import com.mm.recorduisdk.widget.seekbar.RalneVan;

import app.ralnevan.RalneVanListener;
import app.ralnevan.RalneVanThumb;

public class FaceSeekListener implements RalneVanListener {

    public final MomentSkinAndFacePanelLayout panel;

    public FaceSeekListener(MomentSkinAndFacePanelLayout panel) {
        this.panel = panel;
    }

    @Override
    public void onStartTrackingTouch(RalneVan seekBar) {
    }

    @Override
    public void onThumbChanged(RalneVanThumb thumb) {
        // For example, progress 40 and 75 give points 0.4 and 0.75.
        float points[] = new float[]{panel.smoothSeekBar.getProgress() / 100f, panel.whitenSeekBar.getProgress() / 100f};
        if (panel.rotationCallback != null) {
            panel.rotationCallback.onPointsUpdated(points, panel.tabLayout.getCurrentSelected().get(), panel.currentFilter);
        }
        // Modes 1 and 2 truncate the position to int; modes 5 and 6 keep it as a float on the
        // current filter; any other mode stores nothing.
        if (panel.currentMode == 1) {
            panel.smoothLevel = (int) thumb.position;
        } else if (panel.currentMode == 2) {
            panel.whitenLevel = (int) thumb.position;
        } else if (panel.currentMode == 5) {
            panel.currentFilter.level = thumb.position;
        } else if (panel.currentMode == 6) {
            panel.currentFilter.level = thumb.position;
        }
    }

    @Override
    public void onStopTrackingTouch(RalneVan seekBar) {

    }
}
