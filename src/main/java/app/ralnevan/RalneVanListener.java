/*
 * These are the callbacks a RalneVan seek bar reports to: thumb changes, and the start and stop of
 * touch tracking.
 */
package app.ralnevan;

import com.mm.recorduisdk.widget.seekbar.RalneVan;

public interface RalneVanListener {

    void onThumbChanged(RalneVanThumb ralneVanThumb);

    void onStartTrackingTouch(RalneVan seekBar);

    void onStopTrackingTouch(RalneVan seekBar);
}
