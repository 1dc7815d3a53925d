// Stand-in for the maker's GPU image pipeline (gpu.image.core.filter.transition): told when the transition effect
// changes.
package gpu.image.core.filter.transition;

public interface FilterChangeListener {
    void onFilterChanged(int filterIdx);
}
