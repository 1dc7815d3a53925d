// Stand-in for the maker's camera engine (com.momo.mcamera.dokibeauty): a group that runs its filters in one line and
// passes each frame's detection results to the filters that take them.
package com.momo.mcamera.dokibeauty;

import java.util.List;

import media.sdk.face.FrameInput;
import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.filter.ListGroupFilter;
import sdk.vision.mmcv.info.MmcvAware;

public class DokiSingleLineGroupFilter extends ListGroupFilter implements MmcvAware {
    public DokiSingleLineGroupFilter(List<BasicFilter> list) {
        super(list);
    }

    public boolean initialized;

    /** Filters are set up on the first frame drawn; no GL here, so only the state is kept. */
    public void delayInit() {
        initialized = true;
    }

    @Override
    public void setMMCVInfo(FrameInput frameInput) {
        for (BasicFilter filter : filters) {
            if (filter instanceof MmcvAware) {
                ((MmcvAware) filter).setMMCVInfo(frameInput);
            }
        }
    }
}
