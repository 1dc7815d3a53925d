// Stand-in for the maker's vision engine (also imported as app.vision.mmcv.frame, app.vision.core.model …
// .MmcvAware): a filter that takes each frame's detection results.
package sdk.vision.mmcv.info;

import media.sdk.face.FrameInput;

public interface MmcvAware {
    void setMMCVInfo(FrameInput frameInput);
}
