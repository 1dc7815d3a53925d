/*
 * Holds the nine route icon drawable IDs in a fixed order, from icon_route_start at index 0 to
 * icon_route_way at index 8.
 */
package app.media;

import com.normelix.yo.R;

public class IconResources {
    public static final int[] ICON_IDS = {
            R.drawable.icon_route_start,
            R.drawable.icon_route_end,
            R.drawable.icon_route_bus,
            R.drawable.icon_route_railway,
            R.drawable.icon_route_drive,
            R.drawable.icon_route_rideh,
            R.drawable.icon_route_walk,
            R.drawable.icon_route_node,
            R.drawable.icon_route_way
    };
}
