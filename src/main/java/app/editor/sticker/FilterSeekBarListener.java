/*
 * Forwards movements of the panel's seek bar thumb to the panel's angle callback as whole numbers,
 * and ignores touch start and stop.
 */
package app.editor.sticker;

import com.mm.recorduisdk.widget.MomentFilterPanelLayout;
import com.mm.recorduisdk.widget.seekbar.RalneVan;

import app.ralnevan.RalneVanListener;
import app.ralnevan.RalneVanThumb;

/**
 * Listener of the {@link RalneVan} of a {@link MomentFilterPanelLayout}.
 */
public class FilterSeekBarListener implements RalneVanListener {

    public final MomentFilterPanelLayout panel;

    public FilterSeekBarListener(MomentFilterPanelLayout panel) {
        this.panel = panel;
    }

    @Override
    public void onStartTrackingTouch(RalneVan seekBar) {
    }

    @Override
    public void onStopTrackingTouch(RalneVan seekBar) {
    }

    @Override
    public void onThumbChanged(RalneVanThumb seekBar) {
        // Nothing happens while the panel has no angle callback set.
        if (panel.angleCallback != null) {
            // The int cast drops the fraction, so a thumb position of 12.9 reports 12.
            panel.angleCallback.onAngleChanged((int) seekBar.position);
        }
    }

}
