package app.beauty.filter2;

import a0.a.a.g.l_2;

import sdk.vision.mmcv.info.FrameInput;
import sdk.vision.mmcv.info.MmcvAware;

import java.util.ArrayList;
import java.util.List;

public class CartoonGroupFilter extends l_2 implements MmcvAware {
    public CartoonGroupFilter(List<a0.a.a.g.b> list) {
        super(list);
    }

    @Override
    public void setMMCVInfo(FrameInput frameInput) {
        // Iterates over a copy, so changes to the child list during dispatch leave this pass
        // unaffected.
        List arrayList = new ArrayList<>(this.c);
        for (int i = 0; i < arrayList.size(); i++) {
            a0.a.a.g.b filterItem = (a0.a.a.g.b) arrayList.get(i);
            if (filterItem instanceof MmcvAware) {
                ((MmcvAware) filterItem).setMMCVInfo(frameInput);
            }
        }
    }
}
