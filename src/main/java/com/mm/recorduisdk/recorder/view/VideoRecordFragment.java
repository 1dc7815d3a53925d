package com.mm.recorduisdk.recorder.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.mm.recorduisdk.R;
import com.mm.recorduisdk.bean.MMRecorderParams;
import com.mm.recorduisdk.bean.MomentFace;
import com.mm.recorduisdk.moment.MomentFacePanelLayout;
import com.mm.recorduisdk.widget.FaceTipView;
import com.mm.recorduisdk.widget.FilterScrollMoreViewPager;
import com.mm.recorduisdk.widget.FocusView;
import com.mm.recorduisdk.widget.MomentBeautyPanelLayout;
import com.mm.recorduisdk.widget.MomentFilterPanelLayout;
import com.mm.recorduisdk.widget.RecordButton;
import com.momo.mcamera.filtermanager.MMPresetFilter;
import com.momo.mcamera.mask.MaskModel;
import com.momo.mcamera.mask.StickerAdjustFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.beauty.filter.MakeupFilterGroup;
import app.callback.RecordListener;
import app.camera.config.CameraConfig;
import app.camera.core.device.CameraDevice;
import app.mask.tip.ConfirmClickListener;
import app.mask.tip.FaceSelectorViews;
import app.mask.tip.FaceTipController;
import app.mask.tip.RestoreEffectClickListener;
import app.mask.tip.TipStateAdapter;
import app.media.callback.RecorderController;
import app.media.engine.CameraControlImpl;
import app.media.engine.device.CameraWrapper;
import app.media.engine.pipeline.CameraPipeline;
import app.media.engine.pipeline.CameraSource;
import app.media.util.AppUtils;
import app.movie.MediaEngine;
import app.proto.CancellableTask;
import app.recorder.ui.listener.ActivityResultTask;
import app.recorder.ui.listener.FilterScrollListener;
import app.recorder.ui.listener.FocusListener;
import app.recorder.ui.listener.LookupIntensityListener;
import app.recorder.ui.listener.MakeupFileListener;
import app.recorder.ui.listener.RecordAnimatorUpdateListener;
import app.recorder.ui.listener.RecordDialogClickListener;
import app.recorder.ui.listener.RecordFilterAnimatorListener;
import app.recorder.ui.listener.RecordGestureListener;
import app.recorder.ui.listener.RecordPageChangeListener;
import app.recorder.ui.listener.RecordScrollListener;
import app.recorder.ui.listener.RecordViewCallback;
import app.toast.ToastHelper;
import core.thread.EventBus;
import e.t.callback.filter.FilterManager;
import e.t.callback.pipeline.Pipeline;
import face.picker.FaceLoader;
import face.picker.FaceModelListener;
import face.picker.FaceSelectionListener;
import face.picker.FaceSelectionPresenter;
import face.picker.RecentFaceController;
import sdk.record.ui.common.FaceData;
import sdk.record.ui.common.FaceGroup;
import ui.music.player.CameraOpenForwarder;
import ui.music.player.RecordEventForwarder;
import ui.music.player.RecordPresenter;

/**
 * The record screen: the camera preview with tap to focus and double tap to flip, vertical swipes
 * that slide through the preset filters, the filter (with its intensity), beauty-makeup and face
 * sticker panels, and the record button. Finishing hands the recorded file to the caller: to
 * AppUtils.resultCallback and as the activity's result.
 */
public class VideoRecordFragment extends Fragment implements RecordViewCallback {
    public static final String KEY_PARAMS = "key_params";
    /** Page 0 records video, page 1 takes a photo. */
    public static final int PAGE_VIDEO = 0;
    /** Camera to use: 1 front, 0 back. Kept across record screens. */
    public static int cameraPosition = 1;
    /** Where the face's music was when the face changed. */
    public static int musicProgress;

    /** Tells the fragment that the record button came back to rest. */
    public static class RecordButtonCallback {
        public final VideoRecordFragment fragment;

        public RecordButtonCallback(VideoRecordFragment fragment) {
            this.fragment = fragment;
        }
    }

    /** The face panel's buttons reach the fragment through this listener. */
    public static class FacePanelListener implements FaceSelectorViews.Listener {
        public final VideoRecordFragment fragment;

        public FacePanelListener(VideoRecordFragment fragment) {
            this.fragment = fragment;
        }

        public VideoRecordFragment getFragment() {
            return fragment;
        }
    }

    /** The video page hears of a face confirmed in the face panel. */
    public interface PrimaryModeCallback {
        void onFaceConfirmed();
    }

    /** The photo page hears of a face confirmed in the face panel. */
    public interface SecondaryModeCallback {
        void onFaceConfirmed();
    }

    /** A record page: video (primary) or photo (secondary), with the callback of its mode. */
    public static class ModeView extends View {
        public Object callback;

        public ModeView(Context context) {
            super(context);
        }

        public Object getCallback() {
            return callback;
        }
    }

    /** Puts the mask of the face picked in the face panel on the camera. */
    public static class StickerListener extends FaceSelectionListener {
        public final VideoRecordFragment outer;

        public StickerListener(VideoRecordFragment outer) {
            this.outer = outer;
        }

        @Override
        public void onMaskChanged(MaskModel maskModel, MomentFace face) {
            outer.currentFace = face;
            outer.recordPresenter.maskModel = maskModel;
            CancellableTask task = (CancellableTask) outer.recordPresenter.recorder;
            if (maskModel == null) {
                ToastHelper.postShortText("道具加载失败");
                return;
            }
            if (task.maskHandler != null) {
                task.applyMask(maskModel, true);
            }
            synchronized (outer.faceTipController) {
                outer.faceTipController.additionalInfo = maskModel.getAdditionalInfo();
            }
            outer.faceTipController.scheduleTipUpdate();
        }
    }

    public MMRecorderParams recorderParams;
    public RecordPresenter recordPresenter;

    public View previewLayout;
    public SurfaceView surfaceView;
    public FocusView focusView;
    public FilterScrollMoreViewPager viewPager;
    public View recordLayout;
    public RecordButton recordButton;
    public TextView startView;
    public TextView progressView;
    public TextView filterNameView;
    public FaceTipView faceTipView;
    public MomentFilterPanelLayout filterPanel;
    public MomentBeautyPanelLayout beautyPanel;
    /** The face-sticker panel, null until its stub is first opened. */
    public MomentFacePanelLayout facePanel;
    /** The face panel's presenter and the listener of its buttons. */
    public FaceSelectorViews faceModule = new FaceSelectorViews();
    public ModeView primaryModeView;
    public ModeView secondaryModeView;
    public MomentFace currentFace;
    /** Cleared with currentFace when the default effect is restored. */
    public FaceGroup currentFaceGroup;
    /** True while the picked face brings its own music. */
    public boolean faceHasMusic;
    public GestureDetector gestureDetector;
    public FaceTipController faceTipController;
    public Dialog dialog;

    public int currentPage = PAGE_VIDEO;
    public int cameraMode = PAGE_VIDEO;
    public int recordMode = PAGE_VIDEO;
    public List<MMPresetFilter> filterList = new ArrayList<>();
    public int currentFilter;
    public float filterIntensity = 1f;
    public float lookupIntensity = 1f;
    /** How far a filter slide has come (0 none), set while the finger slides. */
    public float filterSlideOffset;
    public boolean filterScrollDisabled;
    public MakeupFilterGroup makeupFilterGroup;
    /** The progress ticker while a recording runs, else null. */
    public Runnable recordingTask;

    public static VideoRecordFragment newInstance(MMRecorderParams params) {
        VideoRecordFragment fragment = new VideoRecordFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_PARAMS, params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_record, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recorderParams = getArguments() != null ? (MMRecorderParams) getArguments().getSerializable(KEY_PARAMS) : null;
        previewLayout = view.findViewById(R.id.record_preview_layout);
        surfaceView = view.findViewById(R.id.record_surface);
        focusView = view.findViewById(R.id.record_focus_view);
        viewPager = view.findViewById(R.id.record_pager);
        recordLayout = view.findViewById(R.id.record_layout);
        recordButton = view.findViewById(R.id.record_button);
        startView = view.findViewById(R.id.record_start);
        progressView = view.findViewById(R.id.record_progress);
        filterNameView = view.findViewById(R.id.record_filter_name);
        faceTipView = view.findViewById(R.id.record_face_tip);
        filterPanel = view.findViewById(R.id.record_filter_panel);
        beautyPanel = view.findViewById(R.id.record_beauty_panel);

        recordPresenter = new RecordPresenter(recorderParams);
        recordPresenter.activity = getActivity();
        recordPresenter.view = this;
        recorderParams = recordPresenter.recorderParams;
        prepareCamera(view.getContext());
        surfaceView.getHolder().addCallback(recordPresenter);

        gestureDetector = new GestureDetector(view.getContext(), new RecordGestureListener(this));
        primaryModeView = new ModeView(view.getContext());
        secondaryModeView = new ModeView(view.getContext());
        viewPager.setAdapter(new RecordPagerAdapter());
        viewPager.addOnPageChangeListener(new RecordPageChangeListener(this));
        viewPager.setOnVerticalFlingListener(new FilterScrollListener(this));
        viewPager.onScrollMoreListener = new RecordScrollListener(this);
        viewPager.setOnTouchListener((v, event) -> {
            gestureDetector.onTouchEvent(event);
            return false;
        });
        recordButton.slideListener = new RecordButtonCallback(this);
        focusView.onFocusListener = new FocusListener(this);

        filterPanel.setFilters(filterList);
        filterPanel.setSelectedFilter(currentFilter);
        filterPanel.angleCallback = new LookupIntensityListener(this);
        filterPanel.filterSelectListener = index -> switchFilter(index);
        beautyPanel.setBeautySelectListener(new MakeupFileListener(this));

        faceTipController = new FaceTipController(view.getContext());
        faceTipController.tipView = faceTipView;
        faceTipController.host = new TipStateAdapter(recordPresenter);
        // Back on either page, the confirmed face's trigger tip is shown.
        primaryModeView.callback = (PrimaryModeCallback) faceTipController::scheduleTipUpdate;
        secondaryModeView.callback = (SecondaryModeCallback) faceTipController::scheduleTipUpdate;

        view.findViewById(R.id.record_flip).setOnClickListener(v -> new RecordGestureListener(this).onDoubleTap(null));
        view.findViewById(R.id.record_filter).setOnClickListener(v -> togglePanel(filterPanel));
        view.findViewById(R.id.record_beauty).setOnClickListener(v -> togglePanel(beautyPanel));
        FaceSelectionPresenter facePresenter = new FaceSelectionPresenter((ViewStub) view.findViewById(R.id.record_face_stub));
        faceModule.presenter = facePresenter;
        faceModule.listener = new FacePanelListener(this);
        facePresenter.loader = new FaceLoader<FaceData>() { };
        facePresenter.loader.listeners = new ArrayList<FaceModelListener>();
        facePresenter.loader.listeners.add(new RecentFaceController());
        facePresenter.selectionListener = new StickerListener(this);
        view.findViewById(R.id.record_face).setOnClickListener(v -> openFacePanel());
        startView.setOnClickListener(v -> onStartClick());
        view.findViewById(R.id.record_finish).setOnClickListener(v -> finishRecord());
        view.findViewById(R.id.record_close).setOnClickListener(v -> onCloseClick());
        switchPage(false);
    }

    /**
     * Prepares the camera engine: the record session over the presenter's camera config, the
     * filter line with the preset filters, and the camera chain a tap focuses through.
     */
    public void prepareCamera(Context context) {
        CancellableTask task = (CancellableTask) recordPresenter.recorder;
        CameraConfig config = recordPresenter.createCameraConfig();
        config.facing = cameraPosition;
        // The video comes out at the record size the parameters ask for.
        config.applySize(recordPresenter.getRecordSize());
        task.cameraStateListener = new CameraOpenForwarder(recordPresenter);
        Pipeline pipeline = new Pipeline.Builder(config).build();
        task.prepare(context, pipeline);
        // The first preset is the camera picture itself, without a lookup table.
        filterList.add(new MMPresetFilter());
        task.filterManager = new FilterManager(context, new StickerAdjustFilter(context), task.lightningFilter, filterList, pipeline);
        RecorderController controller = task.recordSession.controller;
        MediaEngine engine = (MediaEngine) controller.recorder;
        engine.setOutputPath(recorderParams.videoPath);
        engine.finishCallback = new RecordEventForwarder(recordPresenter);
        task.pipeline = new CameraPipeline(new CameraSource(new CameraControlImpl(new CameraWrapper(new CameraDevice(engine.cameraController != null ? engine.cameraController.cameraApi : null)))));
    }

    /** Opens the face-sticker panel; the first time it is inflated and the catalogue loads. */
    public void openFacePanel() {
        if (facePanel == null) {
            facePanel = faceModule.presenter.panelHolder.getView();
            facePanel.findViewById(R.id.record_face_restore).setOnClickListener(new RestoreEffectClickListener(faceModule));
            facePanel.findViewById(R.id.record_face_confirm).setOnClickListener(new ConfirmClickListener(faceModule));
            faceModule.presenter.onStart();
            faceModule.presenter.loadModel();
            facePanel.setVisibility(View.GONE);
        }
        togglePanel(facePanel);
    }

    public void hideFacePanel() {
        if (facePanel != null && facePanel.getVisibility() == View.VISIBLE) {
            togglePanel(facePanel);
        }
    }

    /** The face button is lit while a face sticker is on. */
    public void refreshFaceState() {
        TextView faceButton = requireView().findViewById(R.id.record_face);
        faceButton.setSelected(currentFace != null);
        faceButton.setTextColor(currentFace != null ? 0xFFFFD54F : 0xFFFFFFFF);
    }

    public void togglePanel(View panel) {
        boolean show = panel.getVisibility() != View.VISIBLE;
        filterPanel.setVisibility(View.GONE);
        beautyPanel.setVisibility(View.GONE);
        if (facePanel != null) {
            facePanel.setVisibility(View.GONE);
        }
        panel.setVisibility(show ? View.VISIBLE : View.GONE);
        recordLayout.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
    }

    /** Swipes and taps on the preview do nothing while recording or while a panel is open. */
    public static boolean isInteractionBlocked(VideoRecordFragment fragment) {
        return fragment.recordingTask != null || fragment.beautyPanel.getVisibility() == View.VISIBLE
                || fragment.facePanel != null && fragment.facePanel.getVisibility() == View.VISIBLE;
    }

    /**
     * Runs a filter slide to its end: on to the next filter (up) or the previous one, or back to
     * the current filter when back is set. The filter is committed when the animation ends.
     */
    public static void animateFilterSwitch(VideoRecordFragment fragment, boolean up, boolean animate, boolean back, long duration) {
        int count = fragment.filterList.size();
        if (count == 0) {
            return;
        }
        int current = fragment.currentFilter;
        int target = back ? current : ((up ? current + 1 : current - 1) % count + count) % count;
        ValueAnimator animator = ValueAnimator.ofFloat(fragment.filterSlideOffset, back ? 0f : 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new RecordAnimatorUpdateListener(fragment, target, animate));
        animator.addListener(new RecordFilterAnimatorListener(fragment, target, animate));
        animator.start();
    }

    /** Puts filter index on at once (a pick in the filter panel). */
    public void switchFilter(int index) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(0L);
        animator.addListener(new RecordFilterAnimatorListener(this, index, false));
        animator.start();
    }

    /** Back to the first filter at full strength (a flip to the front camera in photo mode). */
    public void resetFilter() {
        filterIntensity = 1f;
        switchFilter(0);
    }

    /** Shows the new filter's name for a second. */
    public void onFilterChanged() {
        if (filterNameView == null || currentFilter >= filterList.size()) {
            return;
        }
        MMPresetFilter filter = filterList.get(currentFilter);
        filterNameView.setText(filter.lookupUrl == null ? "原图" : new File(filter.lookupUrl).getName().replaceFirst("\\.[^.]*$", ""));
        filterNameView.setVisibility(View.VISIBLE);
        EventBus.cancel(filterNameView);
        EventBus.postDelayed(filterNameView, () -> filterNameView.setVisibility(View.GONE), 1000L);
    }

    /** Page 0 records video, page 1 takes photos. */
    public void switchPage(boolean animate) {
        cameraMode = currentPage;
        recordMode = currentPage;
        startView.setText(currentPage == PAGE_VIDEO ? "拍摄" : "拍照");
    }

    public void showDialog(Dialog d) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = d;
        d.show();
    }

    public void onStartClick() {
        if (recordMode != PAGE_VIDEO) {
            recordPresenter.takePhoto();
            return;
        }
        if (recordingTask != null) {
            finishRecord();
            return;
        }
        if (!((CancellableTask) recordPresenter.recorder).startRecord()) {
            ToastHelper.postShortText("相机未准备好");
            return;
        }
        recordingTask = new Runnable() {
            @Override
            public void run() {
                int duration = recordPresenter.getDuration();
                progressView.setText(String.format("%.1f秒", duration / 1000f));
                if (duration >= recorderParams.maxDuration) {
                    finishRecord();
                } else {
                    EventBus.postDelayed(VideoRecordFragment.this, this, 100L);
                }
            }
        };
        recordingTask.run();
    }

    /** Stops the recording when it is long enough and hands the video to the caller. */
    public void finishRecord() {
        final Activity activity = getActivity();
        boolean finished = recordPresenter.finishRecording(new RecordListener() {
            @Override
            public void onFinishError(String message) {
                ToastHelper.postShortText(message);
            }

            @Override
            public void onFinishingProgress(int progress) {
                progressView.setText(progress + "%");
            }

            @Override
            public void onRecordFinished() {
                deliver(activity, recorderParams.videoPath);
            }
        });
        if (finished) {
            EventBus.cancel(this);
            recordingTask = null;
        }
    }

    /** Gives path to the opener's callback and closes the screen with it as the result. */
    public void deliver(Activity activity, String path) {
        if (AppUtils.resultCallback != null) {
            AppUtils.resultCallback.onResult(path);
        }
        if (activity != null) {
            EventBus.post(new ActivityResultTask(this, activity, Activity.RESULT_OK, new Intent().putExtra(KEY_PARAMS, path)));
        }
    }

    /** Closing with something recorded asks whether to finish it first. */
    public void onCloseClick() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (recordPresenter.getDuration() > 0) {
            showDialog(new AlertDialog.Builder(activity).setMessage("是否完成录制?")
                    .setPositiveButton("完成", new RecordDialogClickListener(this))
                    .setNegativeButton("放弃", (d, which) -> activity.finish()).create());
        } else {
            activity.finish();
        }
    }

    @Override
    public boolean canRecord() {
        if (recordPresenter.getDuration() < recorderParams.minDuration) {
            ToastHelper.postShortText("录制时间太短");
            return false;
        }
        return true;
    }

    @Override
    public void showPendingItems(List items) {
        progressView.setText(items.size() + "段");
    }

    /** The camera follows cameraPosition (a flip changed it). */
    @Override
    public void refreshUi() {
        recordPresenter.switchCamera(cameraPosition);
    }

    @Override
    public void onPhotoResult(String path, Exception error) {
        if (error != null || path == null) {
            ToastHelper.postShortText("拍照失败");
            return;
        }
        deliver(getActivity(), path);
    }

    @Override
    public void onFinished() {
        progressView.setText("");
    }

    @Override
    public void onCameraOpened() {
    }

    @Override
    public void onCameraError() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void playStateChanged(int stickerId, boolean isDownloaded) {
    }

    @Override
    public void faceDetected(boolean hasFace) {
        if (faceTipController != null) {
            faceTipController.scheduleTipUpdate();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.cancel(this);
        if (filterNameView != null) {
            EventBus.cancel(filterNameView);
        }
        if (faceTipController != null) {
            faceTipController.reset();
            requireContext().unregisterReceiver(faceTipController.volumeReceiver);
        }
        if (facePanel != null) {
            faceModule.presenter.onStop();
        }
        recordPresenter.pause();
        ((CancellableTask) recordPresenter.recorder).release();
        super.onDestroyView();
    }

    /** The record pages (the mode views): transparent, the pager only switches between them. */
    public class RecordPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = position == PAGE_VIDEO ? primaryModeView : secondaryModeView;
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
