/*
 * Reacts to thumb moves on a panel seek bar. It sends the smooth and whiten bar progress, each
 * divided by 100, to rotationCallback with the selected tab and the current filter. It then stores
 * the thumb position as faceLevel or faceWhitenLevel, depending on currentMode.
 */
package app.editor.sticker;

import com.mm.recorduisdk.widget.MomentSkinAndFacePanelLayout;
import com.mm.recorduisdk.widget.seekbar.RalneVan;

import app.ralnevan.RalneVanListener;
import app.ralnevan.RalneVanThumb;

public class SkinSeekListener implements RalneVanListener {

    public final MomentSkinAndFacePanelLayout panel;

    public SkinSeekListener(MomentSkinAndFacePanelLayout panel) {
        this.panel = panel;
    }

    @Override
    public void onStartTrackingTouch(RalneVan seekBar) {

    }

    @Override
    public void onThumbChanged(RalneVanThumb thumb) {
        float points[] = new float[]{panel.smoothSeekBar.getProgress() / 100f, panel.whitenSeekBar.getProgress() / 100f};
        if (panel.rotationCallback != null) {
            int current = panel.tabLayout.getCurrentSelected().get();
            // Tab index 6 is reported as 7; every other index is passed on unchanged.
            if (current == 6) {
                current = 7;
            }
            panel.rotationCallback.onPointsUpdated(points, current, panel.currentFilter);
        }
        // Positions are truncated to int; modes other than 1 and 2 store nothing.
        if (panel.currentMode == 1) {
            panel.faceLevel = (int) thumb.position;
        } else if (panel.currentMode == 2) {
            panel.faceWhitenLevel = (int) thumb.position;
        }
    }

    @Override
    public void onStopTrackingTouch(RalneVan seekBar) {

    }

}
