/*
 * Holds a camera helper as a RecordSession.Settings implementation; the class adds no behaviour of
 * its own.
 */
package app.photo;

import com.talvetra.camera.YoRecordCameraHelper;

import app.media.callback.RecordSession;

/**
 * 持有YoRecordCameraHelper的监听
 */
public final class CameraHelperRef implements RecordSession.Settings {
    public final YoRecordCameraHelper helper;

    public CameraHelperRef(YoRecordCameraHelper helper) {
        this.helper = helper;
    }
}
