/*
 * Holds one CartoonGroupFilter built over a new empty ArrayList. Both methods read chain.filters,
 * compare the filter at the matching end with equals, and only then call addEndFilter or
 * addStartFilter.
 */
package i.b.a.filter;

import project.android.imageprocessing.filter.BasicFilter;

import app.beauty.filter2.CartoonGroupFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Appends or prepends filters to a group filter, skipping a filter that is already at that end.
 */
public class FilterChainManager {
    public final CartoonGroupFilter chain;

    public FilterChainManager() {
        List<BasicFilter> filters = new ArrayList<BasicFilter>();
        chain = new CartoonGroupFilter(filters);
    }

    public void appendFilter(BasicFilter filter) {
        List<BasicFilter> list = chain.filters;
        // A null or empty list skips the comparison, so the first filter is always added.
        if (list != null && list.size() > 0) {
            BasicFilter last = list.get(list.size() - 1);
            // Only the adjacent end is compared, so a filter equal to one deeper in the chain is
            // still added.
            if (last != null && last.equals(filter)) return;
        }
        chain.addEndFilter(filter);
    }

    public void prependFilter(BasicFilter filter) {
        List<BasicFilter> list = chain.filters;
        if (list != null && list.size() > 0) {
            BasicFilter first = list.get(0);
            if (first != null && first.equals(filter)) return;
        }
        chain.addStartFilter(filter);
    }
}
