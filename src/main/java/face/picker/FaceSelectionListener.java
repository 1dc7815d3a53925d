package face.picker;

import com.mm.recorduisdk.bean.MomentFace;
import com.momo.mcamera.mask.MaskModel;
import sdk.record.ui.common.MaskListener;

/**
 * Listener to the mask changes of the face panel.
 */
public abstract class FaceSelectionListener implements MaskListener {

    /**
     * Only masks for the most recently selected face get here; older results are filtered out
     * first.
     */
    @Override
    public abstract void onMaskChanged(MaskModel maskModel, MomentFace momentFace);

}
