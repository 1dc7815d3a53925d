/*
 * Touch listener that turns a two-finger pinch into camera zoom on the recording engine reached
 * through the fragment's camera helper. It acts only while that engine's record session exists and
 * is not released; otherwise it returns true and changes nothing. The fragment holds the shared
 * pinch state. pinchDistance is the last spread between the two pointers; it is set on
 * pointer-down and updated after each move. pinchScale holds zoom steps per pixel; it is computed
 * lazily from the max zoom and cached once positive. Each move adds the spread change times that
 * scale to the recorder's current position and clamps the result to the range 0 to max zoom.
 */
package app.camera;

import android.view.MotionEvent;
import android.view.View;

import com.normelix.yo.camera.ShootCameraFragment;
import com.talvetra.camera.YoRecordCameraHelper;

import java.util.Objects;

import app.display.DisplayUtils;
import app.movie.MovieEditorBase;
import app.media.callback.RecordSession;
import app.media.callback.RecorderController;
import app.proto.CancellableTask;
import e.t.callback.Observer2;

public final class ZoomTouchListener implements View.OnTouchListener {
    public final ShootCameraFragment fragment;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        YoRecordCameraHelper yoRecordCameraHelper = fragment.cameraHelper;
        boolean consumed = true;
        if (yoRecordCameraHelper != null) {
            Observer2 engine = yoRecordCameraHelper.getObserver();
            boolean sessionUnavailable;
            if (engine != null) {
                // The observer must be a CancellableTask here; any other type throws
                // ClassCastException from inside onTouch.
                RecordSession session = ((CancellableTask) engine).recordSession;
                sessionUnavailable = session == null || session.isReleased();
            } else {
                sessionUnavailable = true;
            }
            if (!sessionUnavailable) {
                YoRecordCameraHelper zoomHelper = fragment.cameraHelper;
                Objects.requireNonNull(zoomHelper);
                Observer2 zoomEngine = zoomHelper.getObserver();
                Objects.requireNonNull(zoomEngine);
                // ACTION_DOWN skips this block, so true is returned. Claiming the down event
                // is what lets the later move and pointer-down events reach this listener.
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    if (event.getPointerCount() == 2) {
                        // Only ACTION_MOVE and ACTION_POINTER_DOWN count. Other actions, and
                        // events without exactly two pointers, change nothing.
                        int action = event.getAction() & MotionEvent.ACTION_MASK;
                        if (action == MotionEvent.ACTION_MOVE) {
                            float pointerDistance = fragment.getPointerDistance(event);
                            CancellableTask cancellableTask = (CancellableTask) zoomEngine;
                            RecordSession recordSession = cancellableTask.recordSession;
                            RecorderController recorderController;
                            MovieEditorBase recorder;
                            // The recorder's current position is the base that the new zoom is
                            // offset from. If the session, its controller or its recorder is null,
                            // the base is 0.
                            int position = (recordSession == null || (recorderController = recordSession.controller) == null || (recorder = recorderController.recorder) == null) ? 0 : recorder.getPosition();
                            // The delta is positive when the fingers spread apart, which raises
                            // the zoom, and negative when they close, which lowers it.
                            float spreadDelta = pointerDistance - fragment.pinchDistance;
                            YoRecordCameraHelper scaleHelper = fragment.cameraHelper;
                            float stepsPerPixel;
                            if (scaleHelper == null) {
                                stepsPerPixel = fragment.pinchScale;
                            } else {
                                Objects.requireNonNull(scaleHelper);
                                // A positive cached scale is reused, so the diagonal is computed
                                // at most once per fragment after success. A missing observer also
                                // falls back to the cached value.
                                if (scaleHelper.getObserver() == null || fragment.pinchScale > 0.0f) {
                                    stepsPerPixel = fragment.pinchScale;
                                } else {
                                    YoRecordCameraHelper checkHelper = fragment.cameraHelper;
                                    Objects.requireNonNull(checkHelper);
                                    Observer2 checkedEngine = checkHelper.getObserver();
                                    Objects.requireNonNull(checkedEngine);
                                    // With a max zoom of 0 the scale stays at its non-positive
                                    // value and nothing is cached, so the next move tries again.
                                    // Until then the zoom only follows the clamped position.
                                    if (((CancellableTask) checkedEngine).getMaxZoom() == 0) {
                                        stepsPerPixel = fragment.pinchScale;
                                    } else {
                                        // Zoom steps per pixel of pinch: max zoom spread over a reference diagonal
                                        double diagonal = Math.sqrt(((float) DisplayUtils.dip2px(586.0f) * DisplayUtils.dip2px(586.0f)) + (DisplayUtils.getScreenWidth() * DisplayUtils.getScreenWidth()));
                                        if (diagonal != 0.0d) {
                                            // Here consumed also serves as a zero-diagonal flag that
                                            // guards the division. It is set back to false below,
                                            // so the return value is unaffected.
                                            consumed = false;
                                        }
                                        if (consumed) {
                                            stepsPerPixel = fragment.pinchScale;
                                        } else {
                                            YoRecordCameraHelper maxZoomHelper = fragment.cameraHelper;
                                            Objects.requireNonNull(maxZoomHelper);
                                            Observer2 maxZoomEngine = maxZoomHelper.getObserver();
                                            Objects.requireNonNull(maxZoomEngine);
                                            // Example: a max zoom of 99 over a diagonal of about
                                            // 2063 px gives about 0.048 zoom steps per pixel.
                                            // Storing it in pinchScale lets later moves skip this
                                            // block.
                                            stepsPerPixel = (float) (((CancellableTask) maxZoomEngine).getMaxZoom() / diagonal);
                                            fragment.pinchScale = stepsPerPixel;
                                        }
                                    }
                                }
                            }
                            // Example: pinchDistance 300, new distance 400, scale 0.048 and
                            // position 10 give 100 * 0.048 + 10 = 14.8, which the int cast
                            // truncates to 14.
                            int zoom = (int) ((spreadDelta * stepsPerPixel) + position);
                            // A value at or above the engine's max zoom is pinned to the max, and
                            // a negative value to 0, before it is applied.
                            if (zoom >= cancellableTask.getMaxZoom()) {
                                zoom = cancellableTask.getMaxZoom();
                            } else if (zoom < 0) {
                                zoom = 0;
                            }
                            cancellableTask.setZoom(zoom);
                            // Saving this move's distance makes the next move measure only its own
                            // change. Without it, every move would re-add the whole spread since
                            // pointer-down.
                            fragment.pinchDistance = pointerDistance;
                        } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
                            // The second finger going down sets the baseline, so the first move
                            // does not jump by the whole distance between the fingers.
                            fragment.pinchDistance = fragment.getPointerDistance(event);
                        }
                    }
                    // Any non-down event with a live session returns false, so the listener never
                    // consumes move events, even after it has applied a zoom.
                    consumed = false;
                }
            }
        }
        return consumed;
    }

    public ZoomTouchListener(ShootCameraFragment shootCameraFragment) {
        this.fragment = shootCameraFragment;
    }
}
