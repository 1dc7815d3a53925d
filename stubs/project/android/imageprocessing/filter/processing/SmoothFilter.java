// Stand-in for the maker's GPU image pipeline (project.android.imageprocessing, minified a0.a.a.g.r.a0_2): a smoothing
// filter that keeps its two parameters and its mode.
package project.android.imageprocessing.filter.processing;

import project.android.imageprocessing.filter.BasicFilter;

public class SmoothFilter extends BasicFilter {
    public final float distance;
    public final float strength;
    public int mode;

    public SmoothFilter(float distance, float strength) {
        this.distance = distance;
        this.strength = strength;
    }
}
