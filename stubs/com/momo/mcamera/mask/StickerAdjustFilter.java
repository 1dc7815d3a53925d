// Stand-in for the maker's camera engine (com.momo.mcamera.mask): the sticker filter; keeps the stickers added by index
// and their trigger time ranges; nothing is drawn without the engine.
package com.momo.mcamera.mask;

import android.content.Context;
import android.graphics.PointF;

import java.util.HashMap;
import java.util.Map;

import project.android.imageprocessing.filter.BasicFilter;
import video.effect.core.EffectTimeRange;

public class StickerAdjustFilter extends BasicFilter {
    public final Context context;
    public final Map<Integer, MaskModel> stickers = new HashMap<>();
    public final Map<Integer, PointF> triggerRanges = new HashMap<>();
    public boolean useStickerOptimization;

    public StickerAdjustFilter(Context context) {
        this.context = context;
    }

    public void addHaniSticker(MaskModel model, int index) {
        stickers.put(index, model);
    }

    public void removeHaniSticker(int index) {
        stickers.remove(index);
        triggerRanges.remove(index);
    }

    public void setIsUseStickerOptimization(boolean use) {
        this.useStickerOptimization = use;
    }

    /** Keeps the time range (x start, y end) in which the sticker at index is shown. */
    public void updateRectForTrigger(PointF range, int triggerType, int hiddenTriggerType, boolean loop, int index) {
        triggerRanges.put(index, range);
    }

    /** Sets the time range (ms) in which the sticker added under id is shown. */
    public void setEffectTimeInfoByHaniId(EffectTimeRange range, int id) {
        triggerRanges.put(id, new PointF(range.startTime, range.endTime));
    }
}
