/*
 * Lists downloadable dynamic stickers in a RecyclerView and handles a tap on one. A sticker that
 * is already downloaded goes straight to the video edit fragment with the item's on-screen
 * rectangle, while a missing one is downloaded as a zip into the sticker directory and handed on
 * through a StickerDownloadTask. The loading flag links the two halves: a tap sets it on the
 * panel's adapter, and only after that does binding show or hide each item's progress spinner
 * according to the download state that StickerUtils reports.
 */
package sticker.media.adapter;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.recorduisdk.R;
import com.mm.recorduisdk.recorder.view.VideoEditFragment;
import com.mm.recorduisdk.widget.DynamicStickerPanel;

import app.tools.cache.CacheUtil;
import app.base.DataLinkUtils;
import app.context.AppContext;
import app.errorlog.ErrorReporter;
import app.toast.ToastHelper;
import app.media3.DownloadManager;
import app.storage.AppPaths;
import sticker.download.MaterialInfo;
import sticker.download.StickerDownloadTask;
import sticker.download.StickerUtils;
import app.recorder.ui.listener.EditPreviewListener;
import app.editor.sticker.DynamicStickerListener;
import com.framework.module.common.media.image.loader.ImageLoader;

import java.io.File;
import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter {
    public StickerClickListener listener;
    /**
     * Becomes true on the first tap and is never reset in this class.
     */
    public boolean loading = false;
    public List<MaterialInfo> items;

    public StickerAdapter(List<MaterialInfo> items, RecyclerView recyclerView) {
        this.items = items;
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * The layout id doubles as the view type and is inflated as-is by onCreateViewHolder.
     */
    public int getItemViewType(int position) {
        return R.layout.layout_dynamic_sticker_item;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        StickerViewHolder stickerViewHolder = (StickerViewHolder) viewHolder;
        MaterialInfo material = items.get(position);
        ImageLoader.load(material.name).into(stickerViewHolder.iconView);
        // Until some item has been tapped, loading stays false and the progress view is left
        // untouched. After that, an item that is downloaded or not downloading hides the spinner
        // and stops its animation, and only an item still downloading shows it spinning.
        if (loading) {
            if (StickerUtils.isDownloaded(material)) {
                View progressView = stickerViewHolder.progressView;
                progressView.setVisibility(View.GONE);
                progressView.clearAnimation();
                return;
            }
            if (!StickerUtils.isDownloading(material)) {
                View progressView = stickerViewHolder.progressView;
                progressView.setVisibility(View.GONE);
                progressView.clearAnimation();
                return;
            }
            ImageView img = stickerViewHolder.progressView;
            img.setVisibility(View.VISIBLE);
            img.startAnimation(AnimationUtils.loadAnimation(AppContext.context, R.anim.loading));
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int block) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(block, parent, false);
        return new StickerViewHolder(itemView);
    }

    public interface StickerClickListener {
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView iconView;
        public ImageView progressView;

        public StickerViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.iconView = (ImageView) view.findViewById(R.id.dynamic_sticker_iv);
            this.progressView = (ImageView) view.findViewById(R.id.dynamic_sticker_progress);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    StickerClickListener listener = getOuter().listener;
                    if (listener != null) {
                        View tappedView = itemView;
                        // The item is read from the DynamicStickerListener panel's adapter list,
                        // not this adapter's, so listener must be a DynamicStickerListener; taps
                        // on an item already downloading are ignored.
                        int adapterPosition = getAdapterPosition();
                        DynamicStickerListener stickerListener = (DynamicStickerListener) listener;
                        MaterialInfo itemModel = stickerListener.panel.adapter.items.get(adapterPosition);
                        if (itemModel != null && !StickerUtils.isDownloading(itemModel)) {
                            DynamicStickerPanel animatedStickerPanel = stickerListener.panel;
                            // Setting loading here is what lets later binds reflect download
                            // progress.
                            animatedStickerPanel.adapter.loading = true;
                            DynamicStickerPanel.OnStickerPanelListener panelListener = animatedStickerPanel.stickerPanelListener;
                            if (panelListener != null) {
                                VideoEditFragment.StickerCallback fragmentListener = (VideoEditFragment.StickerCallback) panelListener;
                                Rect rect = new Rect();
                                // Visible bounds of the tapped item in window coordinates, passed
                                // both to onStickerClicked and to the download task.
                                tappedView.getGlobalVisibleRect(rect);
                                if (StickerUtils.isDownloaded(itemModel)) {
                                    VideoEditFragment.onStickerClicked(fragmentListener.fragment, rect, itemModel);
                                } else if (!DataLinkUtils.isNetworkAvailable()) {
                                    // Without a network a short toast is shown and no download
                                    // starts.
                                    ToastHelper.postText("没网络", 0);
                                } else {
                                    StickerUtils stickerUtils = new StickerUtils();
                                    EditPreviewListener editPreviewListener = new EditPreviewListener(fragmentListener);
                                    // Rechecked after the outer filter; if a download has begun in
                                    // between, it is only logged.
                                    if (StickerUtils.isDownloading(itemModel)) {
                                        ErrorReporter.getInstance().log("nova-----资源已经开始下载 " + itemModel.path);
                                        return;
                                    } else {
                                        stickerUtils.previewCallback = editPreviewListener;
                                        String url = itemModel.url;
                                        // The zip is named from the url's cache key plus "_.zip",
                                        // so a key k gives the file k_.zip inside
                                        // stickerDir/dynamic_sticker.
                                        String md5 = CacheUtil.getCacheKey(url);
                                        File dir = new File(AppPaths.stickerDir, "dynamic_sticker");
                                        if (!dir.exists()) {
                                            dir.mkdirs();
                                        }
                                        File file = new File(dir, md5 + "_" + ".zip");
                                        // The panel is asked to rebind this position before the
                                        // download starts, and only while the fragment is added
                                        // and not detached.
                                        if (editPreviewListener.fragment.fragment.isAdded() && !editPreviewListener.fragment.fragment.isDetached()) {
                                            editPreviewListener.fragment.fragment.stickerPanel.notifyStickerChanged(adapterPosition);
                                        }
                                        // StickerDownloadTask receives what it needs to finish the
                                        // tap later: the utils holding the preview callback, the
                                        // target file, the position, the item and the rectangle.
                                        DownloadManager.getInstance().download(url, file.getAbsolutePath(), new StickerDownloadTask(stickerUtils, file, adapterPosition, itemModel, rect, editPreviewListener));
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }

        final StickerAdapter getOuter() {
            return StickerAdapter.this;
        }
    }
}
