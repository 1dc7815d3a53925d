package app.mask.tip;

import face.picker.ConfigRepository;
import sdk.record.ui.common.FaceData;

public class FaceConfigStore extends ConfigRepository<FaceData> {

    /**
     * Lazy holder. The shared instance is a FaceConfigLoader, created when Holder is first used.
     */
    public static class Holder {
        public static final FaceConfigLoader INSTANCE = new FaceConfigLoader();
    }
}
