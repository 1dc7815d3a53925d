package com.mm.recorduisdk.recorder.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.view.SurfaceHolder;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.List;

import app.context.AppContext;
import app.proto.VideoEditor;

/** Speed step: the preview binds to the fragment's surface once it has a size, and stops when the surface goes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoSpeedAdjustFragmentTest {

    @Test
    public void previewBindsOnceToTheSurfaceAndStopsWhenItGoes() {
        AppContext.initContext(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoSpeedAdjustFragment fragment = new VideoSpeedAdjustFragment();
        Bundle args = new Bundle();
        args.putString("key_video_", "/speed-in.mp4");
        args.putLong("VIDEO_LENGTH_TIME", 9001L);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        VideoEditor editor = (VideoEditor) fragment.player;
        List<Integer> errors = new ArrayList<>();
        editor.setErrorCallback((what, extra, message) -> errors.add(extra));

        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(fragment.surfaceView).getFakeSurfaceHolder();
        holder.emitSurfaceChanged(1, 720, 1280);
        holder.emitSurfaceChanged(1, 720, 1280);
        assertTrue(editor.previewing);
        assertSame(fragment.surfaceView.getHolder(), editor.editProcess.surfaceHolder.get());
        // The stand-in holder has no Surface, so the engine reports it: once, as the preview starts once.
        assertEquals(List.of(5003), errors);

        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        assertTrue(fragment.surfaceGone);
        assertNull(editor.editProcess.surfaceHolder);
    }
}
