package app.beauty.filter2;

import a0.a.a.g.l_2;

import com.talvetra.doki.media.entity.FaceParameter;
import com.momo.mcamera.mask.detect.DetectManager;

import sdk.cartoon.core.filter.FilterSession;
import e.a.c.a.filter.FaceBatchListener;
import sdk.vision.mmcv.info.FrameInput;
import sdk.vision.mmcv.info.MmcvAware;

import java.util.Collection;
import java.util.List;

public class FaceFilterGroup extends l_2 implements MmcvAware, FaceBatchListener {

    public FaceDetectListener detectListener;

    /**
     * Declares no methods; setMMCVInfo casts the listener to the session forwarder.
     */
    public interface FaceDetectListener {
    }

    public FaceFilterGroup(List<a0.a.a.g.b> list) {
        super(list);
    }

    @Override
    public void onFaceParameters(Collection<FaceParameter> collection) {
        // Only children implementing FaceBatchListener receive face parameters; a null child list
        // sends nothing.
        List<a0.a.a.g.b> filters = this.c;
        if (filters != null) {
            for (a0.a.a.g.b filterItem : filters) {
                if (filterItem instanceof FaceBatchListener) {
                    ((FaceBatchListener) filterItem).onFaceParameters(collection);
                }
            }
        }
    }

    @Override
    public void setMMCVInfo(FrameInput frameInput) {
        List<a0.a.a.g.b> filters = this.c;
        if (filters != null) {
            // Only MmcvAware children get the frame info.
            for (a0.a.a.g.b filterItem : filters) {
                if (filterItem instanceof MmcvAware) {
                    ((MmcvAware) filterItem).setMMCVInfo(frameInput);
                }
            }
        }
        // DetectManager receives the frame info only while a detect listener is set.
        if (this.detectListener != null) {
            // The listener has to be the session's forwarder, which passes the info on to the detect manager.
            FilterSession.MmcvForwarder forwarder = (FilterSession.MmcvForwarder) this.detectListener;
            DetectManager.getInstance().setMMCVInfo(frameInput);
        }
    }
}
