package app.ralnevan;

import com.mm.recorduisdk.widget.seekbar.RalneVan;

/**
 * Passed to RalneVanListener.onThumbChanged to report a thumb's position.
 */
public class RalneVanThumb {

    public float position;

    public RalneVanThumb(RalneVan ralneVan) {
    }
}
