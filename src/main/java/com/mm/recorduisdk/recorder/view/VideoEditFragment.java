package com.mm.recorduisdk.recorder.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.recorduisdk.R;
import com.mm.recorduisdk.bean.MMVideoEditParams;
import com.mm.recorduisdk.recorder.model.Video;
import com.mm.recorduisdk.recorder.musicpanel.edit.BaseEditMusicFragment;
import com.mm.recorduisdk.recorder.musicpanel.edit.CutMusicFragment;
import com.mm.recorduisdk.widget.DynamicStickerPanel;
import com.mm.recorduisdk.widget.StickerSeekView;
import com.mm.recorduisdk.widget.sticker.StickerContainerView;
import com.mm.recorduisdk.widget.sticker.StickerView;
import com.mm.recorduisdk.widget.paint.PaintPanelView;
import com.mm.recorduisdk.widget.progress.CircleProgressView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.editor.sticker.EndSeekListener;
import app.effect.timeline.MusicTimeline;
import app.effect.timeline.animation.FilterAdapterPresenter;
import app.effect.timeline.animation.FilterPanel;
import app.effect.timeline.animation.ShowAnimRunnable;
import app.effect.timeline.animation.UndoClickListener;
import app.editor.sticker.SeekOnDragListener;
import app.editor.sticker.StartSeekListener;
import app.editor.sticker.StickerPanelController;
import app.proto.VideoEditor;
import app.recorder.ui.listener.EditAnimationEndListener;
import app.recorder.ui.listener.MusicPanelListener;
import app.recorder.ui.listener.PaintCallback;
import app.recorder.ui.listener.VideoBeautyListener;
import app.recorder.ui.listener.VideoCutClickListener;
import app.recorder.ui.listener.VideoEditDismissListener;
import app.recorder.ui.listener.VideoEditExitListener;
import app.recorder.ui.listener.VideoEditLayoutListener;
import app.recorder.ui.listener.VideoFilterIntensityListener;
import app.recorder.ui.listener.VideoStickerListener;
import app.media.util.AppUtils;
import app.recorder.ui.listener.StickerAddTask;
import recorder.editor.flags.ViewFlags;
import recorder.videoedit.listeners.EditView;
import recorder.videoedit.listeners.ErrorRelay;
import recorder.videoedit.listeners.ExportProgressHandler;
import recorder.videoedit.listeners.VideoEditPresenter;
import recorder.videoedit.listeners.VideoSurfaceListener;
import sticker.download.MaterialInfo;
import ui.music.edit.MusicCutPresenter;

/**
 * The video edit screen: previews the video given in its MMVideoEditParams on a TextureView through
 * VideoEditPresenter, with music, paint, filters and the exit dialog (which also offers the cutter),
 * and exports the edited video.
 */
public class VideoEditFragment extends Fragment implements EditView {
    public static final String KEY_EDIT_PARAMS = "key_video_edit_params";
    public static final String EXTRA_KEY_VIDEO_DATA = "EXTRA_KEY_VIDEO_DATA";
    public static final int REQUEST_CUT = 4679;

    public View contentView;
    public TextureView textureView;
    public ImageView paintImageView;
    public PaintPanelView paintPanel;
    public View musicPanel;
    public View musicButton;
    public TextView timeView;
    public CircleProgressView progressView;
    public PlayController playController;
    public final ViewFlags viewFlags = new ViewFlags();
    public DynamicStickerPanel stickerPanel;
    public StickerContainerView stickerContainer;
    public StickerPanelController stickerPanelController;
    /** Text stickers; the video stickers are counted by the presenter. */
    public List<StickerView> stickerViews = new ArrayList<>();
    public StickerView editingSticker;
    public EditText textInput;
    public ImageEditFragment.ViewHider stickerHideAnimator;
    public ToolbarPanel toolbarPanel;
    public FilterAdapterPresenter effectPresenter;
    public FilterPanel effectPanel;

    public VideoSurfaceListener presenter;
    public Video video;
    public String videoPath;
    public long videoDuration;
    /** The path of an audio track that replaces the video's own sound; null keeps it. */
    public String customAudio;
    public int beautyLevel;
    /** Set by the exit dialog's buttons so that the dismiss that follows does not exit again. */
    public boolean suppressDismiss;
    public Dialog dialog;
    public float playProgress;

    public final PaintCallback paintCallback = new PaintCallback(this);
    public final MusicPanelListener musicListener = new MusicPanelListener(this);
    public final VideoFilterIntensityListener filterIntensityListener = new VideoFilterIntensityListener(this);
    public final VideoBeautyListener beautyListener = new VideoBeautyListener(this);
    public final MusicCutPresenter musicCutPresenter = new MusicCutPresenter(musicListener);

    public static VideoEditFragment newInstance(MMVideoEditParams params) {
        VideoEditFragment fragment = new VideoEditFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_EDIT_PARAMS, params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MMVideoEditParams params = requireArguments().getParcelable(KEY_EDIT_PARAMS);
        VideoEditPresenter editPresenter = new VideoEditPresenter(this, params);
        presenter = editPresenter;
        video = editPresenter.video;
        videoPath = video.path;
        videoDuration = video.duration;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_video_edit, container, false);
        textureView = contentView.findViewById(R.id.video_edit_texture);
        paintImageView = contentView.findViewById(R.id.video_edit_paint_image);
        paintPanel = contentView.findViewById(R.id.video_edit_paint_panel);
        musicPanel = contentView.findViewById(R.id.video_edit_music_panel);
        musicButton = contentView.findViewById(R.id.video_edit_music);
        timeView = contentView.findViewById(R.id.video_edit_time);
        progressView = contentView.findViewById(R.id.video_edit_progress);
        playController = new PlayController(contentView.findViewById(R.id.video_edit_play));

        textureView.setSurfaceTextureListener(presenter);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new VideoEditLayoutListener(this));
        contentView.findViewById(R.id.video_edit_close).setOnClickListener(v -> showExitDialog());
        contentView.findViewById(R.id.video_edit_done).setOnClickListener(v -> export());
        musicButton.setOnClickListener(v -> showMusicCut());
        contentView.findViewById(R.id.video_edit_sticker).setOnClickListener(v -> prepareStickerPanel());
        contentView.findViewById(R.id.video_edit_paint).setOnClickListener(v -> {
            paintPanel.setVisibility(View.VISIBLE);
            paintPanel.setDrawableMode(false);
        });
        musicButton.setActivated(video.music != null);
        stickerPanelController = new StickerPanelController();
        stickerPanelController.effectController = presenter;
        stickerPanelController.callback = new StickerCallback(this);
        stickerPanelController.seekView = contentView.findViewById(R.id.video_edit_sticker_seek);
        stickerContainer = contentView.findViewById(R.id.video_edit_sticker_container);
        View toolbar = contentView.findViewById(R.id.video_edit_toolbar);
        stickerPanel = contentView.findViewById(R.id.video_edit_sticker_panel);
        stickerPanel.setOnStickerPanelListener((StickerCallback) stickerPanelController.callback);
        stickerPanelController.panelView = stickerPanel;
        stickerPanelController.toolbarView = toolbar;
        StickerSeekView seekView = stickerPanelController.seekView;
        seekView.startListener = new StartSeekListener(stickerPanelController);
        seekView.endListener = new EndSeekListener(stickerPanelController);
        seekView.dragListener = new SeekOnDragListener(stickerPanelController);
        toolbarPanel = new ToolbarPanel(toolbar);
        stickerHideAnimator = new ImageEditFragment.ViewHider(toolbar);
        stickerContainer.listener = new VideoStickerListener(this, toolbar);
        effectPresenter = new FilterAdapterPresenter();
        effectPresenter.surfaceListener = presenter;
        effectPresenter.duration = videoDuration;
        effectPresenter.parentView = contentView.findViewById(R.id.video_edit_top_bar);
        effectPresenter.containerView = contentView.findViewById(R.id.video_edit_undo);
        effectPresenter.tipView = contentView.findViewById(R.id.video_edit_effect_tip);
        RecyclerView effectList = contentView.findViewById(R.id.video_edit_effect_list);
        effectList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        effectPresenter.itemView = effectList;
        effectPanel = new FilterPanel(effectList, effectPresenter);
        effectPresenter.containerView.setOnClickListener(new UndoClickListener(effectPresenter));
        contentView.findViewById(R.id.video_edit_effect).setOnClickListener(v -> {
            if (effectPresenter.itemView.getVisibility() == View.VISIBLE) {
                hideEffectPanel();
            } else {
                showEffectPanel();
            }
        });
        textInput = contentView.findViewById(R.id.video_edit_text_input);
        textInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                commitText();
                return true;
            }
            return false;
        });
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((VideoEditPresenter) presenter).resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((VideoEditPresenter) presenter).stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        closeDialog();
        if (!((VideoEditPresenter) presenter).released) {
            ((VideoEditPresenter) presenter).cancel();
        }
    }

    /** Something was painted, added or changed: the edit now has content to lose. */
    public void onEditChanged() {
        ((VideoEditPresenter) presenter).seekWithRefresh(((VideoEditPresenter) presenter).lastPosition);
    }

    /** A downloaded sticker was picked at rect: it is loaded off the main thread and added to the video. */
    public static void onStickerClicked(VideoEditFragment fragment, Rect rect, MaterialInfo info) {
        new Thread(new StickerAddTask(fragment, info, rect), "StickerAdd").start();
    }

    /** Opens the effect timeline under the shrunk preview, with the undo control when there is an effect to undo. */
    public void showEffectPanel() {
        effectPresenter.itemView.setVisibility(View.VISIBLE);
        effectPresenter.tipView.setVisibility(View.VISIBLE);
        if (((MusicTimeline) effectPresenter.timeline).undoCount() > 0) {
            effectPresenter.containerView.setVisibility(View.VISIBLE);
        }
        textureView.post(new ShowAnimRunnable(effectPresenter, textureView, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                effectPresenter.itemView.setVisibility(View.GONE);
                effectPresenter.tipView.setVisibility(View.GONE);
                effectPresenter.containerView.setVisibility(View.GONE);
            }
        }));
    }

    /** The preview grows back; the effect timeline goes when it has. */
    public void hideEffectPanel() {
        if (effectPresenter.hideAnimator != null) {
            effectPresenter.hideAnimator.start();
        } else {
            effectPresenter.itemView.setVisibility(View.GONE);
            effectPresenter.tipView.setVisibility(View.GONE);
            effectPresenter.containerView.setVisibility(View.GONE);
        }
    }

    /** Opens the text input on a text sticker's text and colour. */
    public void showTextEditor(String text, int colorIndex) {
        textInput.setText(text);
        textInput.setTag(colorIndex);
        textInput.setVisibility(View.VISIBLE);
        textInput.requestFocus();
    }

    /** The typed text becomes the edited text sticker's text; empty text changes nothing. */
    public void commitText() {
        String text = textInput.getText().toString();
        textInput.setVisibility(View.GONE);
        StickerView sticker = editingSticker;
        editingSticker = null;
        if (sticker != null && text.length() > 0) {
            sticker.bitmap = ImageEditFragment.textBitmap(text, getResources().getDisplayMetrics().density);
            sticker.text = text;
            sticker.invalidate();
        }
    }

    /** Shows the sticker panel over the tool bar, its list loaded, for a sticker to be bound to it. */
    public void prepareStickerPanel() {
        if (!stickerPanelController.isPanelVisible()) {
            stickerPanel.setVisibility(View.VISIBLE);
            stickerPanel.loadStickers();
        }
    }

    /** Opens the music panel on the cut page of the video's music. */
    public void showMusicCut() {
        if (video.music != null) {
            CutMusicFragment cutPage = CutMusicFragment.newInstance(musicCutPresenter, video.music);
            getChildFragmentManager().beginTransaction().replace(R.id.video_edit_music_panel, cutPage).commitNow();
            musicCutPresenter.music = video.music;
            musicCutPresenter.fragments = new BaseEditMusicFragment[]{cutPage};
        }
        musicListener.showMusicPanel();
    }

    /** Hides the music panel with its slide-out. */
    public void hideMusicPanel() {
        Animation animation = AppUtils.createSlideDownAnimation(300);
        animation.setAnimationListener(new EditAnimationEndListener(this));
        musicPanel.startAnimation(animation);
    }

    public void showDialog(Dialog dialog) {
        closeDialog();
        this.dialog = dialog;
        dialog.show();
    }

    public void closeDialog() {
        Dialog shown = dialog;
        dialog = null;
        if (shown != null && shown.isShowing()) {
            shown.dismiss();
        }
    }

    /** Asks whether to leave editing; the video can be cut instead. Closing the dialog leaves. */
    public void showExitDialog() {
        AlertDialog exitDialog = new AlertDialog.Builder(getContext())
                .setMessage("要放弃编辑吗？")
                .setPositiveButton("退出", new VideoEditExitListener(this))
                .setNeutralButton("裁剪视频", new VideoCutClickListener(this))
                .create();
        exitDialog.setOnDismissListener(new VideoEditDismissListener(this));
        showDialog(exitDialog);
    }

    /** Leaves editing: the editor is released and the screen closes without a result. */
    public void exitEditing() {
        ((VideoEditPresenter) presenter).cancel();
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
    }

    /** Writes the edited video next to the source; progress shows on the ring. */
    public void export() {
        VideoEditPresenter editPresenter = (VideoEditPresenter) presenter;
        File output = new File(new File(video.path).getAbsoluteFile().getParentFile(),
                "edit_" + System.currentTimeMillis() + ".mp4");
        editPresenter.listener = new ExportCallback(this);
        VideoEditor editor = (VideoEditor) editPresenter.processor;
        editor.setEventListener(new ExportProgressHandler(editPresenter, output));
        editor.setErrorCallback(new ErrorRelay(editPresenter));
        progressView.setVisibility(View.VISIBLE);
        progressView.setProgressNoAnim(0f);
        editor.makeVideo(output.getAbsolutePath());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cut video replaces the one being edited.
        if (requestCode == REQUEST_CUT && resultCode == Activity.RESULT_OK && data != null) {
            String cutPath = data.getStringExtra(VideoCutFragment.KEY_VIDEO_PATH);
            if (cutPath == null) {
                return;
            }
            video.path = videoPath = cutPath;
            video.duration = videoDuration = data.getLongExtra(VideoCutFragment.KEY_VIDEO_LENGTH, videoDuration);
            VideoEditPresenter editPresenter = (VideoEditPresenter) presenter;
            VideoEditor editor = (VideoEditor) editPresenter.processor;
            if (editor.editConfig != null) {
                editor.editConfig.videoPath = cutPath;
                editPresenter.seekWithRefresh(0);
            }
        }
    }

    public void onPlayStateChanged(boolean playing) {
        playController.showPlaying(playing);
    }

    public void onPlayProgress(float progress) {
        playProgress = progress;
    }

    public void onPlayTime(long timeMs) {
        effectPresenter.currentTime = timeMs;
        long seconds = timeMs / 1000;
        timeView.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }

    /** The play/pause button: playing resumes the preview, pausing stops it. */
    public class PlayController {
        public final TextView button;
        public boolean playing = true;

        public PlayController(TextView button) {
            this.button = button;
            button.setOnClickListener(v -> setPlaying(!playing));
        }

        public void setPlaying(boolean playing) {
            showPlaying(playing);
            if (playing) {
                ((VideoEditPresenter) presenter).resume();
            } else {
                ((VideoEditPresenter) presenter).stop();
            }
        }

        public void showPlaying(boolean playing) {
            this.playing = playing;
            button.setText(playing ? "暂停" : "播放");
        }
    }

    /** The bottom tool bar: a tool that holds content shows activated. */
    public static class ToolbarPanel {
        public final View stickerButton;

        public ToolbarPanel(View toolbar) {
            stickerButton = toolbar.findViewById(R.id.video_edit_sticker);
        }

        public void setStickerActive(boolean active) {
            stickerButton.setActivated(active);
        }
    }

    /** The sticker panel's listener and the sticker controller's callback: both act on the fragment. */
    public static class StickerCallback implements DynamicStickerPanel.OnStickerPanelListener, StickerPanelController.Callback {
        public final VideoEditFragment fragment;

        public StickerCallback(VideoEditFragment fragment) {
            this.fragment = fragment;
        }
    }

    /** Gets the export's end: the edited video goes back to the caller, or the failure shows. */
    public static class ExportCallback implements VideoEditPresenter.EditCallback {
        public final VideoEditFragment fragment;

        public ExportCallback(VideoEditFragment fragment) {
            this.fragment = fragment;
        }

        public void onExportFinished(String path) {
            fragment.progressView.setVisibility(View.GONE);
            Activity activity = fragment.getActivity();
            if (activity == null) {
                return;
            }
            Video result = new Video(path);
            result.width = fragment.video.width;
            result.height = fragment.video.height;
            result.duration = ((VideoEditPresenter) fragment.presenter).getEditedDuration();
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_KEY_VIDEO_DATA, result));
            activity.finish();
        }

        public void onExportFailed(String message) {
            fragment.progressView.setVisibility(View.GONE);
            if (fragment.getContext() != null) {
                Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
