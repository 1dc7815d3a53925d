package com.mm.recorduisdk.recorder.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;

import com.mm.recorduisdk.bean.MMVideoEditParams;
import com.mm.recorduisdk.recorder.activity.VideoCutActivity;
import com.mm.recorduisdk.recorder.model.MusicContent;
import com.mm.recorduisdk.recorder.model.Video;
import com.mm.recorduisdk.recorder.musicpanel.edit.CutMusicFragment;
import com.mm.recorduisdk.recorder.specialfilter.widget.FilterImageView;
import com.mm.recorduisdk.widget.StickerSeekView;
import com.mm.recorduisdk.widget.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.List;

import app.context.AppContext;
import app.effect.timeline.MusicTimeline;
import app.events.CosmosApplication;
import app.effect.timeline.model.TimelineItem;
import app.proto.VideoEditor;
import recorder.videoedit.listeners.VideoEditPresenter;
import sticker.download.MaterialInfo;
import sticker.download.StickerData;
import sticker.download.StickerUtils;
import sdk.engine.process.media.model.TimelineHolder;
import video.effect.core.control.EffectDataController;
import com.normelix.yo.ui.shake.YoShakeFragmentTest;

/** Video edit: the screen previews its video through VideoEditPresenter and edits it through the listeners of app.recorder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoEditFragmentTest {
    FragmentActivity activity;
    VideoEditFragment fragment;
    VideoEditPresenter presenter;
    VideoEditor editor;

    Video video(String name, int pitchType, byte[] data) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        Video video = new Video(file.getPath());
        video.width = 720;
        video.height = 1280;
        video.duration = 10000;
        video.pitchType = pitchType;
        return video;
    }

    void open(Video video) {
        AppContext.initContext(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = VideoEditFragment.newInstance(new MMVideoEditParams(video));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        presenter = (VideoEditPresenter) fragment.presenter;
        editor = (VideoEditor) presenter.processor;
        fragment.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
    }

    void drain() {
        shadowOf(editor.editProcess.renderThread.renderThread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editsMusicPaintAndFiltersOnThePreview() throws IOException {
        open(video("edit-a.mp4", 0, new byte[64]));
        assertTrue(presenter.started);
        assertTrue(editor.previewing);
        assertEquals(fragment.videoPath, editor.editConfig.videoPath);

        MusicContent music = new MusicContent();
        music.path = "/song.mp3";
        music.endTime = 15000;
        fragment.musicListener.onMusicSelected(music);
        fragment.musicListener.onMusicRangeChanged(5000, 20000);
        drain();
        assertEquals(5000, editor.editConfig.start);
        assertEquals("/song.mp3", ((TimelineHolder) editor.editProcess.renderThread.effectModel).audio.clips.get(0).path);
        fragment.musicListener.onVolumeChanged(30);
        assertEquals(0.3f, editor.musicVolume, 1e-6);
        assertEquals(0.7f, editor.videoVolume, 1e-6);
        fragment.musicListener.onMusicRemoved();
        assertNull(editor.editConfig.musicPath);
        assertNull(fragment.video.music);

        // Clearing the paint bit keeps the other flags (the mask was written as 0x1101).
        fragment.viewFlags.setSecondaryFlag(true);
        fragment.paintCallback.onDrawComplete(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), null);
        assertEquals(0x1010, fragment.viewFlags.flags);
        assertNotNull(fragment.paintImageView.getDrawable());
        fragment.paintCallback.onDrawUndo(null, null);
        assertEquals(0x1000, fragment.viewFlags.flags);
        assertNull(((BitmapDrawable) fragment.paintImageView.getDrawable()).getBitmap());

        fragment.filterIntensityListener.onAngleChanged(40);
        assertEquals(0.4f, editor.presetFilter.lightningFilter.lookupIntensity, 1e-6);
        fragment.beautyListener.onStateChanged(1);
        assertEquals(1, fragment.beautyLevel);
    }

    @Test
    public void scrollingTheMusicWaveCutsFifteenSecondsFromThere() throws IOException {
        open(video("edit-f.mp4", 0, new byte[64]));
        MusicContent music = new MusicContent();
        music.path = "/long-song.mp3";
        music.duration = 60000;
        music.endTime = 15000;
        fragment.musicListener.onMusicSelected(music);
        fragment.musicButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, fragment.musicPanel.getVisibility());
        CutMusicFragment page = (CutMusicFragment) fragment.musicCutPresenter.fragments[0];
        int x = page.waveView.getMusicLayoutWidth() / 4;
        page.scrollView.scrollTo(x, 0);
        page.scrollView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
        assertEquals(15000, music.startTime);
        assertEquals(30000, music.endTime);
        assertEquals(15000, editor.editConfig.start);
        assertEquals(30000, editor.editConfig.end);
    }

    /** The sticker button's panel: its first sticker, tapped, is downloaded from the server and unpacked; tapped again, it is on the video. */
    @Test
    public void aStickerIsDownloadedOnItsFirstTapAndAddedOnTheNext() throws Exception {
        BackendStandIn.shared();
        CosmosApplication module = new CosmosApplication();
        module.attachBaseContext(RuntimeEnvironment.getApplication());
        module.onCreate();
        open(video("edit-sticker.mp4", 0, new byte[64]));
        fragment.contentView.findViewById(com.mm.recorduisdk.R.id.video_edit_sticker).performClick();
        RecyclerView list = (RecyclerView) fragment.stickerPanel.getChildAt(0);
        YoShakeFragmentTest.await(() -> list.getChildCount() == 3);
        MaterialInfo first = fragment.stickerPanel.stickers.get(0);
        assertFalse(StickerUtils.isDownloaded(first));

        list.getChildAt(0).performClick();
        // sticker.png is unpacked last, on a pool thread, after params.json is complete.
        YoShakeFragmentTest.await(() -> StickerUtils.isDownloaded(first) && !StickerUtils.isDownloading(first)
                && new File(StickerUtils.materialFile(first), "sticker.png").length() > 0);
        assertTrue(new File(StickerUtils.materialFile(first), "params.json").isFile());
        assertTrue(fragment.stickerContainer.stickerViews.isEmpty());

        list.getChildAt(0).performClick();
        YoShakeFragmentTest.await(() -> presenter.stickerCount == 1);
        assertEquals(1, fragment.stickerContainer.stickerViews.size());
        assertEquals(1, editor.stickerFilter.stickers.size());
    }

    /** A sticker bound to the edit screen's panel shows its time range on the seek bar. */
    @Test
    public void addedStickerShowsItsTimeRangeOnTheSeekBar() throws IOException {
        open(video("edit-g.mp4", 0, new byte[64]));
        StickerData sticker = new StickerData();
        sticker.id = 7301;
        sticker.startTime = 2500L;
        sticker.endTime = 5000L;
        fragment.stickerPanelController.bindSticker(sticker, true);
        assertEquals(View.VISIBLE, fragment.stickerPanelController.seekView.getVisibility());
        assertEquals(0.25f, fragment.stickerPanelController.seekView.startProgress, 1e-6);
        assertEquals(0.5f, fragment.stickerPanelController.seekView.endProgress, 1e-6);
        assertTrue(fragment.stickerPanelController.selectedIds.contains(7301));
    }

    /** Dragging the sticker's handles on the seek bar moves its range in the editor and seeks to its start. */
    @Test
    public void draggingTheStickerHandlesTimesTheStickerInTheEditor() throws IOException {
        open(video("edit-h.mp4", 0, new byte[64]));
        StickerData sticker = new StickerData();
        sticker.id = 7302;
        editor.addSticker(null, 7302, 0.5f, 0.5f);
        fragment.stickerPanelController.bindSticker(sticker, true);
        StickerSeekView bar = fragment.stickerPanelController.seekView;
        bar.layout(0, 0, 1000, 40);
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 10, 0));
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200, 10, 0));
        assertEquals(new PointF(2000, 10000), editor.stickerFilter.triggerRanges.get(7302));
        assertEquals(2000000L, editor.editProcess.seekTimeUs);
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1000, 10, 0));
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 600, 10, 0));
        assertEquals(new PointF(2000, 6000), editor.stickerFilter.triggerRanges.get(7302));
        assertEquals(2000000L, editor.editProcess.seekTimeUs);
    }

    /** Dragging the end handle with no sticker on the panel only moves the handle. */
    @Test
    public void draggingTheEndHandleWithoutAStickerOnlyMovesTheHandle() throws IOException {
        open(video("edit-h2.mp4", 0, new byte[64]));
        StickerSeekView bar = fragment.stickerPanelController.seekView;
        bar.layout(0, 0, 1000, 40);
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1000, 10, 0));
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 600, 10, 0));
        assertEquals(0.6f, fragment.stickerPanelController.endProgress, 1e-6);
        assertTrue(editor.stickerFilter.triggerRanges.isEmpty());
    }

    /** Dragging the start handle with no sticker on the panel moves the handle and seeks there. */
    @Test
    public void draggingTheStartHandleWithoutAStickerOnlyMovesTheHandleAndSeeks() throws IOException {
        open(video("edit-h3.mp4", 0, new byte[64]));
        StickerSeekView bar = fragment.stickerPanelController.seekView;
        bar.layout(0, 0, 1000, 40);
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 10, 0));
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200, 10, 0));
        assertEquals(2000000L, editor.editProcess.seekTimeUs);
        assertTrue(editor.stickerFilter.triggerRanges.isEmpty());
    }

    /** Deleting the panel's sticker takes it out of the editor, resets the panel and clears the sticker tool. */
    @Test
    public void removingTheBoundStickerResetsThePanel() throws IOException {
        open(video("edit-i.mp4", 0, new byte[64]));
        StickerData sticker = new StickerData();
        sticker.id = 7303;
        editor.addSticker(null, 7303, 0.5f, 0.5f);
        presenter.stickerCount = 1;
        fragment.stickerPanelController.bindSticker(sticker, true);
        fragment.toolbarPanel.setStickerActive(true);
        fragment.stickerPanel.setVisibility(View.VISIBLE);
        StickerView view = fragment.stickerContainer.addSticker(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), null, 0, 0, 0);
        view.setType(StickerView.TYPE_VIDEO);
        view.setStickerId(7303);
        fragment.stickerContainer.listener.onStickerRemoved(view);
        assertFalse(editor.stickerFilter.stickers.containsKey(7303));
        assertEquals(0, presenter.stickerCount);
        assertNull(fragment.stickerPanelController.currentEntity);
        assertEquals(View.GONE, fragment.stickerPanelController.seekView.getVisibility());
        assertFalse(fragment.stickerPanelController.selectedIds.contains(7303));
        assertFalse(fragment.toolbarPanel.stickerButton.isActivated());
    }

    /** A selected text sticker opens the text input on its text; removing it keeps the sticker tool while a video sticker remains. */
    @Test
    public void textStickerEditsItsTextAndLeavesTheToolWhileVideoStickersRemain() throws IOException {
        open(video("edit-l.mp4", 0, new byte[64]));
        StickerView text = fragment.stickerContainer.addSticker(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "hi", 3, 0, 0);
        fragment.stickerViews.add(text);
        fragment.stickerContainer.listener.onStickerSelected(text);
        assertEquals(View.VISIBLE, fragment.textInput.getVisibility());
        assertEquals("hi", fragment.textInput.getText().toString());
        assertEquals(3, fragment.textInput.getTag());
        fragment.textInput.setText("hello");
        fragment.textInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("hello", text.getText());
        assertTrue(text.bitmap.getWidth() > 4);

        presenter.stickerCount = 1;
        fragment.toolbarPanel.setStickerActive(true);
        fragment.stickerContainer.listener.onStickerRemoved(text);
        assertTrue(fragment.stickerViews.isEmpty());
        assertTrue(fragment.toolbarPanel.stickerButton.isActivated());
    }

    /** Opens the effect timeline offering one effect of controller c; gives the effect's image. */
    FilterImageView effectImage(String name, EffectDataController c) throws IOException {
        open(video(name, 0, new byte[64]));
        fragment.effectPanel.setEffects(List.of(new TimelineItem(com.mm.recorduisdk.R.drawable.ic_filter_selected, "灵魂出窍", 1, c, "soul")));
        fragment.contentView.findViewById(com.mm.recorduisdk.R.id.video_edit_effect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.effectPanel.recyclerView.getChildAt(0).findViewById(com.mm.recorduisdk.R.id.filter_img);
    }

    /** Holds the effect's image from play time from to play time to. */
    void hold(FilterImageView image, long from, long to) {
        fragment.onPlayTime(from);
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        fragment.onPlayTime(to);
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** Holding an effect on the timeline applies it from the play time to the release; undo takes it back and seeks there. */
    @Test
    public void heldEffectLandsOnTheTimelineAndUndoTakesItBack() throws IOException {
        EffectDataController soul = new EffectDataController();
        FilterImageView image = effectImage("edit-j.mp4", soul);
        fragment.onPlayTime(2000);
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, fragment.effectPresenter.tipView.getVisibility());
        assertTrue(editor.editProcess.playing);
        fragment.onPlayTime(5000);
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        MusicTimeline timeline = (MusicTimeline) fragment.effectPresenter.timeline;
        assertEquals(1, timeline.undoCount());
        assertEquals(1, soul.timeInfos.size());
        assertEquals(2000, soul.timeInfos.get(0).startTime);
        assertEquals(5000, soul.timeInfos.get(0).endTime);
        assertEquals(View.VISIBLE, fragment.effectPresenter.containerView.getVisibility());

        fragment.effectPresenter.containerView.performClick();
        assertTrue(timeline.timelineItems.isEmpty());
        assertTrue(soul.timeInfos.isEmpty());
        assertEquals(2000000L, editor.editProcess.seekTimeUs);
        assertEquals(View.GONE, fragment.effectPresenter.containerView.getVisibility());
    }

    /** An effect held inside an applied one splits it around itself; a hold at the video's end adds nothing. */
    @Test
    public void effectInsideAnotherSplitsItAndNoneStartsAtTheEnd() throws IOException {
        FilterImageView image = effectImage("edit-k.mp4", new EffectDataController());
        hold(image, 2000, 6000);
        hold(image, 3000, 4000);
        MusicTimeline timeline = (MusicTimeline) fragment.effectPresenter.timeline;
        assertEquals(3, timeline.undoCount());
        assertEquals("[2000-3000, 3000-4000, 3001-6000]", ranges(timeline));
        hold(image, 10000, 10000);
        assertEquals(3, timeline.undoCount());
    }

    static String ranges(MusicTimeline timeline) {
        List<String> out = new java.util.ArrayList<>();
        for (TimelineItem item : timeline.timelineItems) {
            out.add(item.startTime + "-" + item.endTime);
        }
        return out.toString();
    }

    /** stop() pauses the editor and resume() resumes it (they called resume() and pause2()). */
    @Test
    public void playButtonPausesAndResumesThePreview() throws IOException {
        open(video("edit-b.mp4", 0, new byte[64]));
        fragment.playController.button.performClick();
        drain();
        assertFalse(editor.editProcess.renderThread.playing);
        assertEquals("播放", fragment.playController.button.getText().toString());
        fragment.playController.button.performClick();
        assertTrue(editor.editProcess.playing);
        assertTrue(editor.editProcess.renderThread.playing);
    }

    @Test
    public void exitDialogLeavesOnceOrOpensTheCutter() throws IOException {
        open(video("edit-c.mp4", 0, new byte[64]));
        fragment.showExitDialog();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult cut = shadow.getNextStartedActivityForResult();
        assertEquals(VideoCutActivity.class.getName(), cut.intent.getComponent().getClassName());
        assertEquals(9001L, cut.intent.getLongExtra("VIDEO_LENGTH_TIME", 0));
        assertFalse(activity.isFinishing());
        assertFalse(presenter.released);

        // The result comes back under the cutter's request code.
        shadow.receiveResult(cut.intent, Activity.RESULT_OK,
                new Intent().putExtra("key_video_", "/cut.mp4").putExtra("VIDEO_LENGTH_TIME", 5000L));
        assertEquals("/cut.mp4", editor.editConfig.videoPath);
        assertEquals(5000L, fragment.videoDuration);

        fragment.showExitDialog();
        ShadowAlertDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(presenter.released);
    }

    @Test
    public void exportHandsBackTheEditedVideo() throws IOException {
        open(video("edit-d.mp4", 0, new byte[64]));
        fragment.contentView.findViewById(com.mm.recorduisdk.R.id.video_edit_done).performClick();
        drain();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Video result = shadow.getResultIntent().getParcelableExtra(VideoEditFragment.EXTRA_KEY_VIDEO_DATA);
        assertTrue(new File(result.path).exists());
        assertTrue(activity.isFinishing());
    }

    /** A voice-changed video waits behind a dialog until its audio is shifted, then plays. */
    @Test
    public void pitchShiftHoldsThePreviewUntilTheAudioIsShifted() throws Exception {
        ByteBuffer wav = ByteBuffer.allocate(44 + 8).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(44).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(8).putShort((short) 1).putShort((short) 2).putShort((short) 3).putShort((short) 4);
        open(video("edit-e.wav", 2, wav.array()));
        assertFalse(presenter.started);
        presenter.pitchFilter.thread.join(20000);
        assertTrue(fragment.dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fragment.dialog);
        assertTrue(presenter.started);
        assertEquals(8, new File(presenter.getPitchFilePath()).length());
    }
}
