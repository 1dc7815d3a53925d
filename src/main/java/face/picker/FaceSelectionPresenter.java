/*
 * Connects the face panel to model loading and resource loading. loadModel goes through
 * FaceLoadTask or an immediate LoadResultTask, and LoaderCallback either fills the inflated panel
 * or keeps the data in currentModel until the ViewStub inflates. A face picked in the panel starts
 * a FaceTask. For the latest face, FaceResourceCallback may start a MaskLoadTask, whose
 * MaskCallback notifies selectionListener and selects the face. The four static callback classes
 * hold the presenter weakly and do nothing once it is gone or stopped; results for an older face
 * only refresh that face's cell.
 */
package face.picker;

import android.view.View;
import android.view.ViewStub;

import com.mm.recorduisdk.bean.MomentFace;
import com.mm.recorduisdk.moment.MomentFacePanelLayout;
import com.mm.recorduisdk.recorder.view.VideoRecordFragment;
import com.momo.mcamera.mask.MaskModel;
import app.media.util.AppUtils;
import sdk.record.ui.common.FaceData;
import sdk.record.ui.common.FaceSelection;
import sdk.record.ui.common.MaskListener;
import sdk.record.ui.common.PanelHolder;
import sdk.record.ui.common.PresenterLifecycle;
import sdk.record.ui.common.presenter.BasePresenter;
import app.mask.tip.FaceObservable;
import app.mask.tip.FaceTask;
import app.mask.tip.MaskLoadTask;
import app.mask.tip.NoOpFaceCallback;
import core.thread.EventBus;
import core.thread.TaskDispatcher;
import app.toast.ToastHelper;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Presenter for the Face panel in the capture view.
 */
public class FaceSelectionPresenter extends BasePresenter<ViewStub> implements PresenterLifecycle {

    /**
     * Set when loading fails before inflation, so the inflation callback shows the failure state
     * instead of the loading state.
     */
    public boolean pendingShow;
    /**
     * Set by LoaderCallback.onLoaded and not reset anywhere in this class; isSelectionPending
     * treats false as still pending.
     */
    public boolean modelLoaded;

    /**
     * Loader for the face models.
     */
    public FaceLoader loader;

    /**
     * Holds model data that arrived before the panel inflated; the inflation callback passes it to
     * setFaceData.
     */
    public FaceData currentModel;

    /**
     * Group and face ids to select once the model exists; they are resolved against
     * loader.model.groups, so loader.model must be set by then.
     */
    public FaceSelection pendingSelection;

    /**
     * Wraps the panel ViewStub; inflation listeners registered on it run once the panel view
     * exists.
     */
    public PanelHolder<MomentFacePanelLayout> panelHolder;

    /**
     * Listener to the model loading callback.
     */
    public LoaderCallback loaderCallback = new LoaderCallback(this);

    /**
     * Callback of the face resource loading.
     */
    public FaceResourceCallback faceCallback = new FaceResourceCallback(this);

    /**
     * Callback when the mask of the selected face is loaded.
     */
    public MaskCallback maskCallback = new MaskCallback(this);

    /**
     * Observer of the face changes.
     */
    public ModelsObserver modelsObserver = new ModelsObserver(this);

    /**
     * Listener to the mask changes of the selected face.
     */
    public FaceSelectionListener selectionListener;
    /**
     * Listener to the Panel UI events.
     */
    public MomentFacePanelLayout.OnFaceResourceSelectListener panelListener = new MomentFacePanelLayout.OnFaceResourceSelectListener() {
        @Override
        public void onFaceResourceSelect(MomentFace face) {
            // Recording the face first lets the callbacks tell this request from an earlier one
            // still completing, because only the latest face drives selection.
            faceCallback.lastFace = face;
            app.mask.tip.FaceLoader.Holder.INSTANCE.load(new FaceTask(face, faceCallback));
        }
    };

    public FaceSelectionPresenter(ViewStub viewStub) {
        super(viewStub);
        PanelHolder<MomentFacePanelLayout> holder = new PanelHolder<>(viewStub);
        panelHolder = holder;
        PanelHolder.PanelInflatedListener inflatedListener = new PanelHolder.PanelInflatedListener() {
            @Override
            public void onInflated(View view) {
                panelHolder.getView().setOnFaceResourceSelectListener(panelListener);
                panelHolder.getView().setLocateHelper(new LocateHelper(FaceSelectionPresenter.this));
                panelHolder.getView().presenter = FaceSelectionPresenter.this;
                // Model data that arrived early is applied now, and a stored selection is resolved
                // and then selected through a posted FaceSelectTask.
                if (currentModel != null) {
                    panelHolder.getView().setFaceData(currentModel);
                    if (pendingSelection != null) {
                        MomentFace face = AppUtils.findMomentFace(loader.model.groups,
                                pendingSelection.groupId, pendingSelection.faceId);
                        if (face != null) {
                            EventBus.post(new FaceSelectTask(FaceSelectionPresenter.this, face));
                        }
                    }
                } else if (pendingShow) {
                    // A load that failed before inflation shows the failure state; otherwise
                    // loading is still in progress.
                    panelHolder.getView().showLoadFailed();
                } else {
                    panelHolder.getView().showLoading(true);
                }
            }
        };
        // Run now if the panel is already inflated, otherwise wait for the inflation.
        if (holder.isInflated()) {
            inflatedListener.onInflated(holder.view);
        } else {
            // The holder's listener set is created on demand; a LinkedHashSet keeps registration
            // order and ignores a second add of the same listener.
            if (holder.listeners == null) {
                holder.listeners = new LinkedHashSet<>();
            }
            holder.listeners.add(inflatedListener);
        }
    }

    @Override
    public void onStart() {
        // Every callback class below checks this flag, so results that arrive after onStop are
        // dropped.
        stopped = false;
        FaceObservable.Holder.INSTANCE.addObserver(modelsObserver);
    }

    @Override
    public void onStop() {
        stopped = true;
        FaceObservable.Holder.INSTANCE.deleteObserver(modelsObserver);
    }

    public final boolean isSelectionPending() {
        // Pending while the panel is not inflated, the model has not loaded, or the panel has no
        // current face; short-circuiting means getView() is reached only when the panel is
        // inflated.
        return !panelHolder.isInflated() || !modelLoaded
                || panelHolder.getView().currentFace == null;
    }

    public void loadModel() {
        if (panelHolder.isInflated()) {
            panelHolder.getView().showLoading(true);
        }
        FaceLoader faceLoader = loader;
        LoaderCallback callback = loaderCallback;
        if (callback != null) {
            // A model the loader already holds is delivered through EventBus without reloading;
            // otherwise FaceLoadTask is dispatched to read or fetch it.
            if (faceLoader.model != null) {
                EventBus.post(new LoadResultTask(faceLoader, true, callback));
            } else {
                TaskDispatcher.execute(1, new FaceLoadTask(faceLoader, callback));
            }
        }
    }

    /**
     * Update the face item if necessary.
     */
    public static void updateFace(FaceSelectionPresenter presenter, MomentFace face) {
        // Refreshes one face cell only when the panel exists; callbacks use this for responses
        // that belong to an earlier face.
        if (presenter.panelHolder.isInflated()) {
            presenter.panelHolder.getView().refreshFace(face);
        }
    }

    /**
     * Listener to the face resource loading events.
     */
    public static class FaceResourceCallback extends NoOpFaceCallback {

        public WeakReference<FaceSelectionPresenter> presenterRef;
        /**
         * The face most recently requested through panelListener; responses for any other face
         * only refresh that face's cell.
         */
        public MomentFace lastFace;

        public FaceResourceCallback(FaceSelectionPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onComplete(MomentFace face, boolean fromCache) {
            FaceSelectionPresenter presenter = presenterRef.get();
            if (presenter == null || presenter.stopped) {
                return;
            }
            // previous callback, update the item list.
            if (face != lastFace) {
                updateFace(presenter, face);
                return;
            }

            if (presenter.selectionListener != null) {
                // The listener is assumed to be VideoRecordFragment's StickerListener; any other
                // FaceSelectionListener subclass throws ClassCastException here.
                VideoRecordFragment.StickerListener stickerListener =
                        (VideoRecordFragment.StickerListener) presenter.selectionListener;
                VideoRecordFragment outer = stickerListener.outer;
                // A face that carries music stops any playing music and resets the shared
                // musicProgress to 0.
                outer.faceHasMusic = face.hasMusic;
                if (outer.faceHasMusic && outer.recordPresenter.isMusicPlaying()) {
                    stickerListener.outer.recordPresenter.stopMusic();
                    VideoRecordFragment.musicProgress = 0;
                }
                // The mask loads only when the fragment has a record presenter.
                boolean isFilterAvailable = stickerListener.outer.recordPresenter != null;
                if (isFilterAvailable) {
                    // load the mask of the selected face.
                    presenter.maskCallback.lastFace = face;
                    // MaskCallback is given the same face as its lastFace, so its reply is matched
                    // to this request.
                    TaskDispatcher.execute(3, new MaskLoadTask(face, presenter.maskCallback));
                }
            }

            if (presenter.panelHolder.isInflated()) {
                presenter.panelHolder.getView().refreshFace(face);
            }
            presenter.panelHolder.getView().selectFace(face, false);
        }

        @Override
        public void onInvalid(MomentFace face) {
            FaceSelectionPresenter presenter = presenterRef.get();
            if (presenter == null || presenter.stopped) {
                return;
            }
            if (face != lastFace) {
                updateFace(presenter, face);
                return;
            }
            // An invalid resource for the current face posts a short toast and leaves the cell
            // unchanged.
            ToastHelper.postShortText("资源无效，重新下载");
        }

        @Override
        public void onError(MomentFace face) {
            FaceSelectionPresenter presenter = presenterRef.get();
            if (presenter == null || presenter.stopped) {
                return;
            }
            if (face != lastFace) {
                updateFace(presenter, face);
                return;
            }
            // Error handling.
            if (presenter.panelHolder.isInflated()) {
                // An error for the current face is shown only when the panel exists, as a toast
                // plus a refresh of that cell.
                ToastHelper.postShortText("下载失败，请重试");
                presenter.panelHolder.getView().refreshFace(face);
            }
        }
    }

    /**
     * Listener to the Mask loading callback.
     */
    public static class MaskCallback implements MaskListener {

        public WeakReference<FaceSelectionPresenter> presenterRef;
        public MomentFace lastFace;

        public MaskCallback(FaceSelectionPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onMaskChanged(MaskModel maskModel, MomentFace face) {
            FaceSelectionPresenter presenter = presenterRef.get();
            if (presenter == null || presenter.stopped) {
                return;
            }
            // Masks for an earlier face only refresh that cell; the selection listener hears only
            // about lastFace.
            if (face != lastFace) {
                updateFace(presenter, face);
                return;
            }
            if (presenter.selectionListener != null) {
                presenter.selectionListener.onMaskChanged(maskModel, face);
            }
            if (presenter.panelHolder.isInflated()) {
                presenter.panelHolder.getView().refreshFace(face);
                presenter.panelHolder.getView().selectFace(face, false);
            }
        }
    }

    /**
     * Listener to the faces loading callback.
     */
    public static class LoaderCallback implements FaceLoader.LoadCallback {

        public WeakReference<FaceSelectionPresenter> presenterRef;

        public LoaderCallback(FaceSelectionPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onLoadFailed() {
            FaceSelectionPresenter presenter = presenterRef.get();
            if (presenter == null || presenter.stopped) {
                return;
            }
            // Without a panel, the failure is remembered in pendingShow for the inflation
            // callback.
            if (presenter.panelHolder.isInflated()) {
                presenter.panelHolder.getView().showLoadFailed();
            } else {
                presenter.pendingShow = true;
            }
        }

        @Override
        public void onLoaded(Object data) {
            FaceData faceData = (FaceData) data;
            FaceSelectionPresenter presenter = presenterRef.get();
            if (presenter == null || presenter.stopped) {
                return;
            }
            presenter.modelLoaded = true;
            if (presenter.panelHolder.isInflated()) {
                presenter.panelHolder.getView().setFaceData(faceData);
                // When inflated, the stored selection is marked in the panel and then sent through
                // panelListener, which starts loading that face's resource.
                if (presenter.pendingSelection != null) {
                    MomentFace face = AppUtils.findMomentFace(presenter.loader.model.groups,
                            presenter.pendingSelection.groupId,
                            presenter.pendingSelection.faceId);
                    if (face != null) {
                        presenter.panelHolder.getView().setSelectedItem(face);
                        presenter.panelListener.onFaceResourceSelect(face);
                    }
                }
            } else {
                // Before inflation, the data is kept for the inflation callback, and a pending
                // selection still starts its resource load now.
                presenter.currentModel = faceData;
                if (presenter.pendingSelection != null) {
                    // The panel is not inflated on this branch, so this check is always true when
                    // reached.
                    if (presenter.isSelectionPending()) {
                        MomentFace face = AppUtils.findMomentFace(presenter.loader.model.groups,
                                presenter.pendingSelection.groupId,
                                presenter.pendingSelection.faceId);
                        presenter.panelListener.onFaceResourceSelect(face);
                    }
                }
            }
        }
    }

    /**
     * Listener that listens to the face model update.
     */
    public static class ModelsObserver implements Observer {

        public WeakReference<FaceSelectionPresenter> presenterRef;

        public ModelsObserver(FaceSelectionPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void update(Observable observable, Object arg) {
            FaceSelectionPresenter presenter = presenterRef.get();
            if (presenter == null || presenter.stopped) {
                return;
            }
            // The observable's argument is taken to be the changed MomentFace.
            MomentFace momentFace = (MomentFace) arg;
            FaceLoader loader = presenter.loader;
            // Nothing is sent when the loader or its listener list is missing or empty.
            if (loader != null && loader.listeners != null && !loader.listeners.isEmpty()) {
                FaceModelsManager modelsManager = null;
                // Listeners receive a null models manager while the panel is not inflated.
                if (presenter.panelHolder.isInflated()) {
                    modelsManager = presenter.panelHolder.getView().getModelsManager();
                }
                for (FaceModelListener faceModelListener : (List<FaceModelListener>) loader.listeners) {
                    faceModelListener.onFaceChanged(momentFace, modelsManager);
                }
            }
        }
    }
}
