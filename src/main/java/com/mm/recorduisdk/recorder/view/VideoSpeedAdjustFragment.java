package com.mm.recorduisdk.recorder.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.proto.VideoEditor;
import app.recorder.ui.listener.VideoSpeedSurfaceCallback;
import e.t.callback.Handler2;

/**
 * The speed step of the cut flow: previews the video named by "key_video_" (its length in
 * "VIDEO_LENGTH_TIME") on a SurfaceView; the preview binds once the surface has its size
 * (VideoSpeedSurfaceCallback) and stops when the surface goes.
 */
public class VideoSpeedAdjustFragment extends Fragment {
    public Handler2 player;
    public SurfaceView surfaceView;
    public boolean surfaceAttached;
    public boolean surfaceGone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = requireArguments();
        VideoEditor editor = new VideoEditor();
        editor.prepareVideo(args.getString("key_video_"), null, 0, (int) args.getLong("VIDEO_LENGTH_TIME"), 100, 0);
        player = editor;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        surfaceView = new SurfaceView(inflater.getContext());
        surfaceView.getHolder().addCallback(new VideoSpeedSurfaceCallback(this));
        return surfaceView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((VideoEditor) player).release();
    }
}
