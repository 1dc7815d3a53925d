// Stand-in for the maker's GPU image pipeline (project.android.imageprocessing, minified a0.a.a.g.q.e_2; also imported
// as imaging.gl.core.filter.basic.PassThroughFilter): the identity filter that passes frames through.
package project.android.imageprocessing.filter.colour;

import project.android.imageprocessing.filter.BasicFilter;

public class NormalFilter extends BasicFilter {
}
