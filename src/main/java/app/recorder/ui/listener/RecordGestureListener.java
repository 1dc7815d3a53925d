/*
 * Handles touch gestures on the record preview. A double tap switches between the two camera
 * positions when allowed. A single tap shows the focus marker at the touch point and asks the
 * camera device to focus there. Down events, double taps and confirmed single taps are all
 * reported as consumed.
 */
package app.recorder.ui.listener;

import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.camera.core.config.CameraLogConfig;
import app.camera.core.device.CameraDevice;
import app.media.engine.CameraControl;
import app.media.engine.CameraControlImpl;
import app.media.engine.device.CameraWrapper;
import app.media.engine.focus.FocusState;
import app.media.engine.pipeline.CameraPipeline;
import app.media.engine.pipeline.CameraSource;
import app.editor.sticker.HideFocusRunnable;
import core.thread.EventBus;
import com.galravan.mdlog.MDLog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.recorder.view.VideoRecordFragment;
import com.mm.recorduisdk.widget.FocusView;
import app.proto.CancellableTask;

import java.util.Objects;

public class RecordGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final VideoRecordFragment fragment;
    public RecordGestureListener(VideoRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override //双击画面回调
    public boolean onDoubleTap(MotionEvent e) {

        VideoRecordFragment f =fragment;
        if (f.recordingTask != null) {
            return true;
        } else {
            // A switch needs no recording task, a presenter, more than one camera and no recording
            // in progress; in any other case the tap is consumed with no effect.
            if (null != f.recordPresenter && f.recordPresenter.hasMultipleCameras() && !f.recordPresenter.isRecording()) {
                if (f.faceTipController != null) {
                    f.faceTipController.reset();
                }
                f.recordPresenter.refreshPreview();
                // 在两个摄像头位置之间切换
                if (VideoRecordFragment.cameraPosition == 1) {
                    VideoRecordFragment.cameraPosition = 0;
                } else {
                    VideoRecordFragment.cameraPosition = 1;
                    if (f.cameraMode == 1) {
                        f.resetFilter();
                    }
                }
            }
            return true;
        }
    }

    @Override//单击画面回调
    public boolean onSingleTapConfirmed(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        {
            VideoRecordFragment f = fragment;
            FocusView focusView = f.focusView;
            Point point = new Point((int) x, (int) y);
            focusView.scale = 0.5F;
            focusView.focusPoint = point;
            focusView.setScale(0.5F);
            focusView.showing = true;
            // Any pending hide for this marker is cancelled before a new one is posted, so
            // repeated taps keep it visible for 2000 ms after the last tap.
            EventBus.cancel(focusView);
            EventBus.postDelayed(focusView, new HideFocusRunnable(focusView), 2000L);
            focusView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(focusView, View.VISIBLE);
            if (f.recordPresenter != null) {
                double focusX = x;
                double focusY = y;
                int width = f.previewLayout.getWidth();
                int height = f.previewLayout.getHeight();
                // Focus is reached through the recorder, pipeline, source, control and camera
                // wrapper, and stops quietly at the first missing link.
                CameraPipeline pipeline = ((CancellableTask) f.recordPresenter.recorder).pipeline;
                if (pipeline != null) {
                    CameraSource source = pipeline.source;
                    if (source != null) {
                        CameraControl control = source.control;
                        if (control != null) {
                            CameraControlImpl controlImpl = (CameraControlImpl) control;
                            FocusState focusState = controlImpl.focusState;
                            if (focusState != null) {
                                // The focus state is marked manual even if the device turns out to
                                // be missing or the layout has no size.
                                focusState.manualFocus = true;
                            }
                            CameraWrapper wrapper = controlImpl.cameraWrapper;
                            if (wrapper != null) {
                                CameraDevice device = wrapper.device;
                                // Touch focus is requested only when there is a device and the
                                // preview has a positive width and height; the raw view
                                // coordinates are passed.
                                if (device != null && width > 0 && height > 0) {
                                    device.focusOnTouch(focusX, focusY, width, height);
                                }
                                // Objects.requireNonNull throws a NullPointerException here if the
                                // camera log config has no logger. The log line is written even
                                // when no focus was requested.
                                Objects.requireNonNull(CameraLogConfig.getInstance().getLogger());
                                MDLog.i("media",
                                        "The focusOnTouch x = " + focusX + " y = " + focusY + " viewWidth = " + width
                                        + " viewHeight = " + height);
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }
}
