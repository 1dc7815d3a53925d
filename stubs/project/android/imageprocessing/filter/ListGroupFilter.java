// Stand-in for the maker's GPU image pipeline (project.android.imageprocessing, minified a0.a.a.g.l_2; also imported as
// gl.image.processing / graphics.image.processing .filter.ProxyHolder and imaging.gl.core.filter.FilterGroup): a group
// that chains its filters one after another, the first initial and the last terminal; filters can be added at either
// end or taken out of the line.
package project.android.imageprocessing.filter;

import java.util.List;

public class ListGroupFilter extends GroupFilter {
    public List<BasicFilter> filters;

    public ListGroupFilter(List<BasicFilter> list) {
        this.filters = list;
        relink();
    }

    public void addEndFilter(BasicFilter filter) {
        unlink();
        filters.add(filter);
        relink();
    }

    public void addFilter(BasicFilter filter) {
        addEndFilter(filter);
    }

    public void addStartFilter(BasicFilter filter) {
        unlink();
        filters.add(0, filter);
        relink();
    }

    public void removeFilterFromLine(BasicFilter filter) {
        unlink();
        filters.remove(filter);
        relink();
    }

    private void unlink() {
        for (BasicFilter f : filters) {
            f.removeTarget(this);
            for (BasicFilter other : filters) {
                f.removeTarget(other);
            }
            registeredFilters.remove(f);
        }
        initialFilters.clear();
        terminalFilters.clear();
    }

    private void relink() {
        if (filters == null || filters.isEmpty()) {
            return;
        }
        for (int i = 0; i < filters.size() - 1; i++) {
            filters.get(i).addTarget(filters.get(i + 1));
        }
        filters.get(filters.size() - 1).addTarget(this);
        registerInitialFilter(filters.get(0));
        for (BasicFilter f : filters) {
            registerFilter(f);
        }
        registerTerminalFilter(filters.get(filters.size() - 1));
    }
}
