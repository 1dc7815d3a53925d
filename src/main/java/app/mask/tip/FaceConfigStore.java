/*
 * Holder.INSTANCE is one process-wide FaceConfigLoader, created when the Holder class is first
 * used.
 */
package app.mask.tip;

import sdk.record.ui.common.FaceData;
import sdk.record.ui.common.FaceModelSource;

public abstract class FaceConfigStore extends FaceModelSource<FaceData> {

    public static class Holder {
        public static final FaceConfigLoader INSTANCE = new FaceConfigLoader();
    }
}
