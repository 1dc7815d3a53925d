/*
 * Adds a sticker to the video editor. After checking that the sticker bitmap loads and the
 * fragment is still added, it posts UI work that builds the sticker's MaskModel from its material
 * file and centres the requested rectangle in the preview. That work then builds a StickerView
 * whose matrix places the sticker, registers it with the sticker panel and container, and hands
 * the mask to VideoEditor. One id from StickerIdGenerator links the view, the StickerData and the
 * editor's sticker.
 */
package app.recorder.ui.listener;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.TextureView;
import android.widget.RelativeLayout;

import com.mm.recorduisdk.R;
import com.mm.recorduisdk.recorder.view.VideoEditFragment;
import com.mm.recorduisdk.widget.sticker.StickerContainerView;
import com.mm.recorduisdk.widget.sticker.StickerView;
import com.momo.mcamera.mask.MaskModel;
import com.momo.mcamera.mask.MaskStore;

import app.media.util.AppUtils;
import app.media.picker.base.ui.common.image.ResourceManager;
import app.context.AppContext;
import recorder.videoedit.listeners.VideoEditPresenter;
import sticker.download.MaterialInfo;
import sticker.download.StickerData;
import sticker.download.StickerIdGenerator;
import sticker.download.StickerUtils;
import app.editor.sticker.StickerPanelController;
import app.proto.VideoEditor;

/**
 * 贴纸添加任务
 */
public class StickerAddTask implements Runnable {
    /**
     * Only the width and height of this rect decide the sticker's size; its position is replaced
     * by the centred values.
     */
    public final Rect rect;
    public final MaterialInfo stickerInfo;
    public final VideoEditFragment fragment;

    public StickerAddTask(VideoEditFragment fragment, MaterialInfo stickerInfo, Rect rect) {
        this.fragment = fragment;
        this.stickerInfo = stickerInfo;
        this.rect = rect;
    }

    @Override
    public void run() {
        Bitmap bitmap = ResourceManager.invoke(stickerInfo.name).getBitmap(); // 同步方式加载原始贴纸
        // Returns without touching the UI when the bitmap could not be loaded or was recycled, or
        // when the fragment is no longer added to its activity.
        if (bitmap == null || bitmap.isRecycled() || !fragment.isAdded()) {
            return;
        }
        // View creation and container changes happen on the UI thread.
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int left = rect.left;
                int top = rect.top;
                String realPath = StickerUtils.materialFile(stickerInfo).getAbsolutePath();
                VideoEditPresenter videoEditPresenter = (VideoEditPresenter) fragment.presenter;
                final TextureView renderView = ((VideoEditFragment) videoEditPresenter.fragment).textureView;
                // A missing texture view, or a mask that MaskStore cannot build from the material
                // file, ends the task with nothing added.
                if (renderView == null) {
                    return;
                }
                MaskModel model = MaskStore.getInstance().getMask(AppContext.context, realPath);
                if (model == null) {
                    return;
                }
                final Rect visibleRect = new Rect();
                renderView.getGlobalVisibleRect(visibleRect); // 获取预览区域
                int renderWidth = renderView.getWidth();
                int renderHeight = renderView.getHeight();
                // 适配贴纸素材尺寸，令贴纸居中显示
                float paddingLeft = renderWidth / 2 - rect.width() / 2;
                float paddingTop = renderHeight / 2 - rect.height() / 2;
                // Starting from 0 pins an oversized rect to the top or left edge. Halves use
                // integer division: a 1080x1920 view and a 301x300 rect give 540-150=390 left and
                // 960-150=810 top.
                left = 0;
                top = 0;
                if (paddingLeft >= 0) {
                    left = (int) paddingLeft;
                }
                if (paddingTop >= 0) {
                    top = (int) paddingTop;
                }

                final int id = StickerIdGenerator.counter.incrementAndGet() % 10000000; // 加上 AtomicInteger 确保逻辑上唯一
                final StickerData stickerData = new StickerData();
                model.getPreviewPath();
                // The same id goes to the sticker panel, both setStickerId calls and
                // VideoEditor.addSticker, so the on-screen and editor stickers can be matched.
                stickerData.id = id;
                // Bounds are the centred position plus the rect's own size, in view pixels.
                final StickerData.StickerBounds bounds = new StickerData.StickerBounds();
                bounds.left = left;
                bounds.top = top;
                bounds.width = rect.width();
                bounds.height = rect.height();
                stickerData.bounds = bounds;

                Drawable drawable = AppUtils.getDrawableById(R.drawable.bg_sticker_edit);
                // The StickerView draws and scales a blank bitmap sized to the bg_sticker_edit
                // drawable.
                Bitmap bit = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_4444);

                VideoEditFragment editFragment = (VideoEditFragment) videoEditPresenter.fragment;
                StickerPanelController panelController = editFragment.stickerPanelController; // 获取贴纸面板
                if (panelController != null) {
                    // The sticker is registered with the panel only when a panel controller
                    // exists.
                    panelController.bindSticker(stickerData, true);
                }
                editFragment.viewFlags.setSecondaryFlag(true);
                StickerContainerView container = editFragment.stickerContainer;
                StickerEditListener editListener = new StickerEditListener(editFragment, stickerData);
                StickerData.StickerBounds stickerBounds = stickerData.bounds;
                if (stickerBounds != null) {
                    StickerView stickerView = new StickerView(container.getContext());
                    stickerView.setStickerEntity(stickerData);
                    stickerView.setStickerId(stickerData.id);
                    // The matrix is rebuilt from identity: scale the bitmap to the bounds size,
                    // apply no rotation, then move it to the bounds' top-left corner.
                    stickerView.matrix.reset();
                    stickerView.bitmap = bit;
                    stickerView.initBitmap();
                    int bitmapWidth = stickerView.bitmap.getWidth();
                    int bitmapHeight = stickerView.bitmap.getHeight();
                    // Float division, since bounds are floats: a 300-pixel-wide bound over a
                    // 100-pixel bitmap gives scale 3.
                    stickerView.matrix.postScale(stickerBounds.width / bitmapWidth, stickerBounds.height / bitmapHeight);
                    stickerView.matrix.postRotate(0.0F);
                    stickerView.matrix.postTranslate(stickerBounds.left, stickerBounds.top);
                    // 720 表示尚未记录旋转角度
                    if (stickerView.lastRotation == 720.0F) {
                        stickerView.lastRotation = stickerView.rotation;
                    }
                    // Rotation stays at the recorded angle, since 0 degrees is added.
                    stickerView.rotation = stickerView.lastRotation + 0.0F;
                    stickerView.invalidate();
                    stickerView.setType(2);
                    stickerView.setOnUpdateViewListener(editListener);
                    stickerView.setStickerId(stickerData.id);
                    // The view fills the container and the matrix alone places the sticker.
                    container.addView(stickerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                    // The view is tracked in stickerViews and made the current edit target, so
                    // refreshEditViews and getCurrentEditView below act on it.
                    container.stickerViews.add(stickerView);
                    container.setCurrentEdit(stickerView);
                }
                editFragment.stickerContainer.refreshEditViews();
                editFragment.stickerContainer.getCurrentEditView().setShowEditBorder(true);
                // 添加到 VideoEditor 中
                ((VideoEditor) videoEditPresenter.processor).addSticker(model, id, 0.5f, 0.5f);
                // stickerCount is raised only after the editor has received the sticker.
                videoEditPresenter.stickerCount++;
            }
        });
    }
}
