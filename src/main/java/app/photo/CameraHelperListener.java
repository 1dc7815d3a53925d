/*
 * On finish, asks the camera helper for its current Recorder filter and tells it to finish, doing
 * nothing when the helper returns none.
 */
package app.photo;

import com.talvetra.camera.YoRecordCameraHelper;

import app.callback.Callback;
import app.ui.mask.Recorder;

/**
 * 相机辅助监听
 */
public final class CameraHelperListener implements Callback {
    public final YoRecordCameraHelper helper;

    public CameraHelperListener(YoRecordCameraHelper helper) {
        this.helper = helper;
    }

    /*
     * 完成回调
     */
    @Override
    public final void onFinish() {
        YoRecordCameraHelper cameraHelper = this.helper;
        Recorder recorder = cameraHelper.getFilter();
        if (recorder != null) {
            recorder.finish();
        }

    }
}
