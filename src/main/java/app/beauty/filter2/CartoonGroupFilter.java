/*
 * Groups a list of filters and passes each frame's MMCV info on to the members that implement
 * MmcvAware; all other members are skipped.
 */
package app.beauty.filter2;

import project.android.imageprocessing.filter.ListGroupFilter;

import media.sdk.face.FrameInput;
import sdk.vision.mmcv.info.MmcvAware;

import java.util.ArrayList;
import java.util.List;

public class CartoonGroupFilter extends ListGroupFilter implements MmcvAware {
    public CartoonGroupFilter(List<project.android.imageprocessing.filter.BasicFilter> list) {
        super(list);
    }

    @Override
    public void setMMCVInfo(FrameInput frameInput) {
        // Loops over a copy, so dispatch runs over a fixed snapshot even if the group's filter
        // list changes meanwhile.
        List arrayList = new ArrayList<>(this.filters);
        for (int i = 0; i < arrayList.size(); i++) {
            project.android.imageprocessing.filter.BasicFilter filterItem = (project.android.imageprocessing.filter.BasicFilter) arrayList.get(i);
            if (filterItem instanceof MmcvAware) {
                ((MmcvAware) filterItem).setMMCVInfo(frameInput);
            }
        }
    }
}
