package face.picker;

import com.mm.recorduisdk.bean.MomentFace;
import sdk.record.ui.common.FaceData;

/**
 * Listener for face model loading/updating events.
 */
public abstract class FaceModelListener {

    /**
     * Called when model is loaded to the FaceLoader.
     */
    public abstract <T extends FaceData> void onModelLoaded(T model);

    /**
     * Called when a face is changed.
     */
    public void onFaceChanged(MomentFace momentFace, FaceModelsManager modelsManager) {
    }
}
