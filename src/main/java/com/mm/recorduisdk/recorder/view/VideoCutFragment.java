package com.mm.recorduisdk.recorder.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.galravan.photonim.imbase.base.BaseFragment;
import com.mm.recorduisdk.R;
import com.mm.recorduisdk.recorder.model.Video;
import com.mm.recorduisdk.widget.VideoCutSeekView;

import java.io.File;
import java.util.ArrayList;

import app.mask.orientation.FragmentCallback;
import app.proto.VideoEditor;
import app.record.ui.video.VideoReader;
import app.recorder.ui.listener.CutErrorListener;
import app.recorder.ui.listener.CutProgressListener;
import app.recorder.ui.listener.VideoCutCancelListener;
import app.recorder.ui.listener.VideoCutProgressListener;
import sdk.engine.process.media.model.Timeline;
import sdk.engine.process.media.model.VideoClip;

/**
 * The cut step: previews the video named by "key_video_" on a SurfaceView, lets the part to keep
 * be chosen (at most "VIDEO_LENGTH_TIME" ms) and writes it to a new file, with the progress in a
 * dialog. The result goes to fragmentCallback: KEY_RESULT_CODE, and on success the new file and its
 * length under the same keys.
 */
public class VideoCutFragment extends BaseFragment {
    public static final String KEY_VIDEO_PATH = "key_video_";
    public static final String KEY_VIDEO_LENGTH = "VIDEO_LENGTH_TIME";
    public static final String KEY_RESULT_CODE = "KEY_RESULT_CODE";
    public static final int CUT_MODE = 0;

    public FragmentCallback fragmentCallback;
    public VideoEditor editor;
    public String videoPath;
    public long maxLength;
    public File cutOutput;
    public ProgressDialog progressDialog;
    public SurfaceView surfaceView;
    public View progressView;
    public VideoCutSeekView seekView;
    public boolean surfaceAttached;
    public boolean playing;
    /** The time the preview was started from; the player reports times relative to it. */
    public long baseTimeMs;
    public long currentTimeMs;

    /** Carries the cut's progress text (what 2) and its end tasks onto the main thread. */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2 && progressDialog != null) {
                progressDialog.setMessage((String) msg.obj);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = requireArguments();
        videoPath = args.getString(KEY_VIDEO_PATH);
        maxLength = args.getLong(KEY_VIDEO_LENGTH);
        editor = new VideoEditor();
        editor.prepareVideo(videoPath, null, 0, 0, 100, 0);
        editor.setInfoListener(new VideoCutProgressListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_cut;
    }

    @Override
    public void initView(View rootView) {
        surfaceView = rootView.findViewById(R.id.video_cut_surface);
        progressView = rootView.findViewById(R.id.video_cut_play);
        seekView = rootView.findViewById(R.id.video_cut_seek);
        seekView.setVideo(videoDuration(), maxLength);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (!surfaceAttached) {
                    surfaceAttached = true;
                    editor.setScreenSurface(surfaceView.getHolder());
                    editor.startPreview();
                    playing = true;
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceAttached = false;
                editor.stopPreview();
            }
        });
        rootView.findViewById(R.id.video_cut_cancel).setOnClickListener(v -> finish(Activity.RESULT_CANCELED, null));
        rootView.findViewById(R.id.video_cut_done).setOnClickListener(v -> cut());
    }

    /** The video's length as its file tells; a file that does not tell is taken as maxLength long. */
    public long videoDuration() {
        long duration = new VideoReader(new Video(videoPath)).video.duration;
        return duration > 0 ? duration : maxLength;
    }

    /** Writes the kept part (seekView's start..end) to a new file next to the video. */
    public void cut() {
        editor.stopPreview();
        playing = false;
        File dir = new File(videoPath).getAbsoluteFile().getParentFile();
        cutOutput = new File(dir, "cut_" + System.currentTimeMillis() + ".mp4");
        Timeline timeline = new Timeline();
        timeline.clips = new ArrayList<>();
        timeline.clips.add(new VideoClip(videoPath, seekView.start, seekView.end, false));
        editor.setEffectParams(timeline);
        editor.setEventListener(new CutProgressListener(this, editor));
        editor.setErrorCallback(new CutErrorListener(this, editor));
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("正在截取 0%");
        progressDialog.setCancelable(false);
        progressDialog.setOnCancelListener(new VideoCutCancelListener(this));
        progressDialog.show();
        editor.makeVideo(cutOutput.getAbsolutePath());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        editor.release();
    }

    public static void showToast(VideoCutFragment fragment, String text) {
        if (fragment.getContext() != null) {
            Toast.makeText(fragment.getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    /** Ends the cut step: the cut file and its length go back on success. */
    public static void onCutFinished(VideoCutFragment fragment, boolean success) {
        if (!success) {
            fragment.finish(Activity.RESULT_CANCELED, null);
            return;
        }
        Bundle data = new Bundle();
        data.putString(KEY_VIDEO_PATH, fragment.cutOutput.getAbsolutePath());
        data.putLong(KEY_VIDEO_LENGTH, fragment.seekView.end - fragment.seekView.start);
        fragment.finish(Activity.RESULT_OK, data);
    }

    public void finish(int resultCode, Bundle data) {
        Bundle result = data == null ? new Bundle() : data;
        result.putInt(KEY_RESULT_CODE, resultCode);
        if (fragmentCallback != null) {
            fragmentCallback.onFragmentReady(this, result);
        }
    }
}
