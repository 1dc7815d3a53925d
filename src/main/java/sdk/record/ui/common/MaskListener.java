package sdk.record.ui.common;

import com.mm.recorduisdk.bean.MomentFace;
import com.momo.mcamera.mask.MaskModel;

/**
 * Told when the mask of a face has been loaded from its folder.
 */
public interface MaskListener {
    void onMaskChanged(MaskModel maskModel, MomentFace momentFace);
}
