package i.b.a.filter;

import gpu.image.processing.filter.FilterItem;

import app.beauty.filter2.CartoonGroupFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Appends or prepends filters to a group filter, skipping a filter that is already at that end.
 */
public class FilterChainManager {
    public final CartoonGroupFilter chain;

    /**
     * Starts empty, so the first append or prepend always adds its filter.
     */
    public FilterChainManager() {
        List<FilterItem> filters = new ArrayList<FilterItem>();
        chain = new CartoonGroupFilter(filters);
    }

    /**
     * Only the current last filter is compared with equals; the same filter elsewhere in the chain
     * is still appended.
     */
    public void appendFilter(FilterItem filter) {
        List<FilterItem> list = chain.filters;
        if (list != null && list.size() > 0) {
            FilterItem last = list.get(list.size() - 1);
            if (last != null && last.equals(filter)) return;
        }
        chain.addEndFilter(filter);
    }

    /**
     * Only the current first filter is compared; a matching filter further in is still prepended.
     */
    public void prependFilter(FilterItem filter) {
        List<FilterItem> list = chain.filters;
        if (list != null && list.size() > 0) {
            FilterItem first = list.get(0);
            if (first != null && first.equals(filter)) return;
        }
        chain.addStartFilter(filter);
    }
}
