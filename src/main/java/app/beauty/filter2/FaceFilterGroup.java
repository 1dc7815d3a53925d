/*
 * Groups filters and fans out two per-frame inputs to its members: face parameter batches go to
 * members that are FaceBatchListener, and MMCV frame info goes to members that are MmcvAware. When
 * a detect listener is set, the frame info is also handed to the shared DetectManager instance
 * after the members. A null filter list turns both member dispatches into no-ops.
 */
package app.beauty.filter2;

import project.android.imageprocessing.filter.ListGroupFilter;

import com.talvetra.doki.media.entity.FaceParameter;
import com.momo.mcamera.mask.detect.DetectManager;

import sdk.cartoon.core.filter.FilterSession;
import e.a.c.a.filter.FaceBatchListener;
import media.sdk.face.FrameInput;
import sdk.vision.mmcv.info.MmcvAware;

import java.util.Collection;
import java.util.List;

public class FaceFilterGroup extends ListGroupFilter implements MmcvAware, FaceBatchListener {

    /**
     * Null by default; while it is null, setMMCVInfo only updates the member filters and skips the
     * DetectManager.
     */
    public FaceDetectListener detectListener;

    /**
     * Declares no methods; a detect listener is the session's forwarder, as setMMCVInfo takes it.
     */
    public interface FaceDetectListener extends FilterSession.MmcvForwarder {
    }

    public FaceFilterGroup(List<project.android.imageprocessing.filter.BasicFilter> list) {
        super(list);
    }

    @Override
    public void onFaceParameters(Collection<FaceParameter> collection) {
        // Reads the field once into a local, so the null check and the loop work on the same list.
        List<project.android.imageprocessing.filter.BasicFilter> filters = this.filters;
        if (filters != null) {
            for (project.android.imageprocessing.filter.BasicFilter filterItem : filters) {
                if (filterItem instanceof FaceBatchListener) {
                    ((FaceBatchListener) filterItem).onFaceParameters(collection);
                }
            }
        }
    }

    @Override
    public void setMMCVInfo(FrameInput frameInput) {
        List<project.android.imageprocessing.filter.BasicFilter> filters = this.filters;
        if (filters != null) {
            for (project.android.imageprocessing.filter.BasicFilter filterItem : filters) {
                if (filterItem instanceof MmcvAware) {
                    ((MmcvAware) filterItem).setMMCVInfo(frameInput);
                }
            }
        }
        if (this.detectListener != null) {
            // The listener has to be the session's forwarder, which passes the info on to the detect manager.
            FilterSession.MmcvForwarder forwarder = (FilterSession.MmcvForwarder) this.detectListener;
            // The DetectManager gets the info only after every MmcvAware member has been updated.
            DetectManager.getInstance().setMMCVInfo(frameInput);
        }
    }
}
