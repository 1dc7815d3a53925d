package app.recorder.ui.listener;

import android.view.SurfaceHolder;

import com.mm.recorduisdk.recorder.view.VideoSpeedAdjustFragment;
import app.errorlog.ErrorReporter;
import app.proto.VideoEditor;

public class VideoSpeedSurfaceCallback implements SurfaceHolder.Callback {

    public final VideoSpeedAdjustFragment fragment;
    public VideoSpeedSurfaceCallback(VideoSpeedAdjustFragment f) { fragment = f; }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        ErrorReporter.getInstance().report("casey----surfaceChanged");
        // surfaceChanged can fire more than once. surfaceAttached makes the surface bind and
        // preview start happen once per surface. The fragment's own surfaceView holder is used,
        // not the holder parameter.
        if (fragment.player != null && !fragment.surfaceAttached) {
            fragment.surfaceAttached = true;
            ((VideoEditor) fragment.player).setScreenSurface(fragment.surfaceView.getHolder());
            ((VideoEditor) fragment.player).startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Preview stops whenever the surface goes away. surfaceGone records this, and the next
        // surface is attached again.
        if (fragment.player != null) {
            ((VideoEditor) fragment.player).stopPreview();
            fragment.surfaceGone = true;
            fragment.surfaceAttached = false;
        }
    }
}
