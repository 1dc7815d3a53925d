/*
 * Holds a filter panel, an image filter holder and an adapter item as final fields, and implements
 * FilterImageView's FilterEventListener without adding methods of its own.
 */
package app.effect.timeline.animation;

import app.recorder.ui.common.adapter.AdapterItem;
import app.effect.timeline.filter.ImageFilterAdapter;
import com.mm.recorduisdk.recorder.specialfilter.widget.FilterImageView;

public class FilterImageBinder implements FilterImageView.FilterEventListener {

    public final FilterPanel parent;
    public final ImageFilterAdapter.ImageFilterHolder holder;
    public final AdapterItem callback;

    /**
     * All three references are stored as given, with no null checks.
     */
    public FilterImageBinder(FilterPanel parent, ImageFilterAdapter.ImageFilterHolder holder, AdapterItem callback) {
        this.parent = parent;
        this.holder = holder;
        this.callback = callback;
    }
}
