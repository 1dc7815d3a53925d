package com.galravan.photonim.imbase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.galravan.photonim.imbase.utils.FileUtils;
import com.talvetra.camera.CameraOption;
import com.talvetra.camera.YoRecordCameraHelper;

import java.io.File;

import app.callback.RecordListener;
import app.proto.CancellableTask;

/**
 * The chat screen's video-record panel (sessionRecyclerView of activity_chat), bound by ChatBaseActivity_ViewBinding.
 * The first tap opens the camera on the round preview; a tap while it previews records a new clip under
 * FileUtils.getVideoPath(); a tap while recording finishes the clip, closes the camera and hands the clip to the listener.
 */
public class SessionVideoRecordView extends FrameLayout {

    public interface OnRecordListener {
        void onRecorded(File video);
    }

    public YoRecordCameraHelper cameraHelper;
    /** The clip being recorded, or the last one. */
    public File videoFile;

    public SessionVideoRecordView(Context context) {
        super(context);
    }

    public SessionVideoRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void toggle(AppCompatActivity activity, final SurfaceView surface, final OnRecordListener listener) {
        if (cameraHelper == null) {
            setVisibility(VISIBLE);
            surface.setVisibility(VISIBLE);
            cameraHelper = new YoRecordCameraHelper(activity, new CameraOption.Builder().build(), surface,
                    activity.getLifecycle(), false);
            cameraHelper.initCamera();
            return;
        }
        CancellableTask engine = (CancellableTask) cameraHelper.getObserver();
        if (engine.recordSession == null) {
            return;
        }
        if (!engine.isRecording()) {
            videoFile = new File(FileUtils.getVideoPath(), System.currentTimeMillis() + ".mp4");
            engine.recordSession.controller.recorder.setOutputPath(videoFile.getPath());
            engine.startRecord();
            return;
        }
        engine.startRecording(new RecordListener() {
            @Override
            public void onFinishError(String message) {
                setVisibility(GONE);
                surface.setVisibility(GONE);
                cameraHelper.onDestroy();
                cameraHelper = null;
            }

            @Override
            public void onFinishingProgress(int progress) {
            }

            @Override
            public void onRecordFinished() {
                setVisibility(GONE);
                surface.setVisibility(GONE);
                cameraHelper.onDestroy();
                cameraHelper = null;
                listener.onRecorded(videoFile);
            }
        });
    }
}
