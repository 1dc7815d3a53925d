/*
 * Turns an angle-callback value into the lighting filter's lookup intensity, stores it on the
 * fragment, and pushes it to the recorder's lightning filter when that filter exists.
 */
package app.recorder.ui.listener;

import com.mm.recorduisdk.recorder.view.VideoRecordFragment;

import e.t.callback.filter.FilterManager;
import app.mask.orientation.AngleCallback;
import app.proto.CancellableTask;

public class LookupIntensityListener implements AngleCallback {

    public final VideoRecordFragment fragment;

    public LookupIntensityListener(VideoRecordFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 调节光照滤镜
     * @param intensity 光照强度
     */
    @Override
    public void onAngleChanged(int intensity) {
        // Divides by 100, so 75 becomes 0.75; no clamping is applied.
        float mLookupIntensity = intensity / 100.0f;
        fragment.lookupIntensity = mLookupIntensity;
        FilterManager filterManager = ((CancellableTask) fragment.recordPresenter.recorder).filterManager;
        // The value stays stored on the fragment even when the filter manager or its filter is
        // missing.
        if (filterManager != null && filterManager.lightningFilter != null) {
            filterManager.lightningFilter.setLookupIntensity(mLookupIntensity);
        }
    }
}
