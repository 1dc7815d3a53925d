/*
 * Adjusts the owning ImageMovieManager's per-image and transition durations whenever a different
 * transition filter index is reported.
 */
package app.movie;

import gpu.image.core.filter.transition.FilterChangeListener;
import gpu.image.core.filter.transition.TransitionFilter;

public class FilterSelectionListener implements FilterChangeListener {

    public final ImageMovieManager owner;

    public FilterSelectionListener(ImageMovieManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFilterChanged(int filterIdx) {
        if (filterIdx != owner.filterIndex) {
            // Diffusion and the two directional wipes get 2500 ms per image with a 500 ms
            // transition, and every other index gets 3000/1000. Reporting the current index again
            // changes nothing. loadNextFrame overwrites both values on each image swap.
            if (filterIdx == TransitionFilter.FILTER_DIFFUSION_INDEX ||
                    filterIdx == TransitionFilter.FILTER_BOTTOM_TO_TOP_INDEX ||
                    filterIdx ==  TransitionFilter.FILTER_RIGHT_TO_LEFT_INDEX) {
                owner.imageDurationMs =  2500;
                owner.transitionDurationMs =  500;
            } else {
                owner.imageDurationMs =  3000;
                owner.transitionDurationMs =  1000;
            }
            owner.filterIndex = filterIdx;
        }
    }

}
