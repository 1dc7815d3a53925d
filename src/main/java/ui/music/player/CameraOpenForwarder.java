/*
 * Turns the camera-ready callback into view events. A null camera posts a camera-open failure
 * toast and reports onCameraError, and a non-null camera reports onCameraOpened. presenter.view is
 * read when the callback fires and is skipped when null.
 */
package ui.music.player;

import android.hardware.Camera;

import app.camera.core.CameraApi.PreviewStateCallback;
import app.recorder.ui.listener.RecordViewCallback;
import app.toast.ToastHelper;

public class CameraOpenForwarder implements PreviewStateCallback {
    public final RecordPresenter presenter;

    public CameraOpenForwarder(RecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCameraReady(Camera camera) {
        if(camera == null ){
            ToastHelper.postText("相机打开失败，请检查系统相机是否可用", 0);
            RecordViewCallback view = presenter.view;
            if(view != null){
                view.onCameraError();
            }
        }else{
            RecordViewCallback view = presenter.view;
            if(view != null ){
                view.onCameraOpened();
            }

        }
    }

    /**
     * Preview start is not passed on to the view.
     */
    @Override
    public void onPreviewStarted() {

    }
}
