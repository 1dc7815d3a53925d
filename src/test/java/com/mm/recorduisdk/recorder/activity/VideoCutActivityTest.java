package com.mm.recorduisdk.recorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.mm.recorduisdk.R;
import com.mm.recorduisdk.recorder.view.VideoCutFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import app.context.AppContext;
import sdk.engine.process.media.model.VideoClip;

/** Cut: the chosen part of the video is written to a new file with its progress, or the failure is told. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoCutActivityTest {
    VideoCutActivity activity;
    VideoCutFragment fragment;

    void open(String name) throws IOException {
        show(name);
        fragment.seekView.moveHandle(0, 1000);
        activity.findViewById(R.id.video_cut_done).performClick();
        shadowOf(fragment.editor.editProcess.renderThread.renderThread.getLooper()).idle();
    }

    void show(String name) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        File video = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[32]);
        }
        Intent intent = new Intent(app, VideoCutActivity.class)
                .putExtra("key_video_", video.getPath()).putExtra("VIDEO_LENGTH_TIME", 9001L);
        activity = Robolectric.buildActivity(VideoCutActivity.class, intent).setup().get();
        fragment = (VideoCutFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        shadowOf(fragment.surfaceView).getFakeSurfaceHolder().emitSurfaceChanged(1, 720, 1280);
        assertTrue(fragment.editor.previewing);
    }

    @Test
    public void cutsTheChosenPartAndHandsItBack() throws IOException {
        open("cut-a.mp4");
        VideoClip clip = fragment.editor.editProcess.effectModel.timeline.clips.get(0);
        assertEquals(1000L, clip.startTime);
        assertEquals(9001L, clip.endTime);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog dialog = Shadow.extract(ShadowProgressDialog.getLatestDialog());
        assertEquals("正在截取 100%", dialog.getMessage().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertEquals("截取成功", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertTrue(new File(result.getStringExtra("key_video_")).exists());
        assertEquals(8001L, result.getLongExtra("VIDEO_LENGTH_TIME", 0));
        assertFalse(result.hasExtra("KEY_RESULT_CODE"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedCutIsToldAndItsOutputDropped() throws IOException {
        open("cut-b.mp4");
        assertTrue(fragment.cutOutput.exists());
        fragment.editor.editProcess.fileCallback.onFileSaved(5002, 5002, "make video failed");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("截取失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertFalse(fragment.cutOutput.exists());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNewSurfaceAfterTheAppWasAwayShowsThePreviewAgain() throws IOException {
        show("cut-c.mp4");
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(fragment.surfaceView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        assertNull(fragment.editor.editProcess.surfaceHolder);
        holder.emitSurfaceChanged(1, 720, 1280);
        assertNotNull(fragment.editor.editProcess.surfaceHolder);
    }
}
