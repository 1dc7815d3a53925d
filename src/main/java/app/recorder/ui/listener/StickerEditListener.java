/*
 * Update listener attached to each sticker view added by StickerAddTask, holding the edit fragment
 * and that sticker's StickerData; it adds no behaviour of its own.
 */
package app.recorder.ui.listener;

import com.mm.recorduisdk.recorder.view.VideoEditFragment;
import com.mm.recorduisdk.widget.sticker.StickerView;

import sticker.download.StickerData;

/**
 * 贴纸预览界面的编辑回调
 */
public class StickerEditListener implements StickerView.OnUpdateViewListener {

    public final VideoEditFragment fragment;
    public final StickerData stickerInfo;

    public StickerEditListener(VideoEditFragment fragment, StickerData data) {
        this.fragment = fragment;
        this.stickerInfo = data;
    }
}
