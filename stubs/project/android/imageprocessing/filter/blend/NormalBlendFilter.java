// Stand-in for the maker's GPU image pipeline (project.android.imageprocessing, minified a0.a.a.g.p.a): the two-input
// blend filter (slot 0 the frame, slot 1 the overlay).
package project.android.imageprocessing.filter.blend;

import project.android.imageprocessing.filter.MultiInputFilter;

public class NormalBlendFilter extends MultiInputFilter {
}
