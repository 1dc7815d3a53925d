// Stand-in for the maker's camera engine (com.momo.mcamera.mask): the pass-through filter of the camera chain.
package com.momo.mcamera.mask;

import project.android.imageprocessing.filter.BasicFilter;

public class NormalFilter extends BasicFilter {
}
