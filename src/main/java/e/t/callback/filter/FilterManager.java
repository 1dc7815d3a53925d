/*
 * Builds an ordered filter list, wraps it in a CartoonListenerFilter, and switches the lightning
 * filter's lookup texture based on preset data. The first constructor always produces NormalFilter
 * followed by a newly created LightningEngineFilter. The second constructor optionally places a
 * face-detecting group around the sticker filter, adds a NormalFilter, and then adds the supplied
 * lightning filter. applyPreset reads the chosen preset's first non-decoration process unit and
 * either sets or clears the lightning filter's lookup.
 */
package e.t.callback.filter;

import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.filter.ListGroupFilter;

import android.content.Context;

import app.beauty.filter2.CartoonListenerFilter;
import app.beauty.filter2.FaceFilterGroup;

import com.momo.mcamera.filtermanager.MMPresetFilter;
import com.momo.mcamera.filtermanager.MMProcessUnit;
import com.momo.mcamera.mask.LightningEngineFilter;
import com.momo.mcamera.mask.NormalFilter;
import com.momo.mcamera.mask.StickerAdjustFilter;

import e.t.callback.pipeline.Pipeline;
import app.context.AppContext;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 处理链
 */
public class FilterManager {

    /**
     * Set only by the second constructor. When it is non-null, the face group and the extra
     * NormalFilter are added ahead of the lightning filter.
     */
    public StickerAdjustFilter stickerFilter;

    public LightningEngineFilter lightningFilter;

    /**
     * Indexed by applyPreset. The constructor stores the caller's list reference and does not copy
     * it.
     */
    public List<MMPresetFilter> presetFilters;

    /**
     * Holds the face group when one is built. It stays null when there is no sticker filter and
     * with the first constructor.
     */
    public ListGroupFilter chain;

    /**
     * CopyOnWriteArrayList lets the list be iterated while it is modified without a
     * ConcurrentModificationException.
     */
    public List<BasicFilter> filters;

    public CartoonListenerFilter pipeline;

    public FilterManager(List<MMPresetFilter> list) {
        presetFilters = list;
        filters = new CopyOnWriteArrayList<>();
        filters.add(new NormalFilter());
        lightningFilter = new LightningEngineFilter(AppContext.context, true);
        filters.add(lightningFilter);
        // Built after the list is filled, so the pipeline receives both stages.
        pipeline = new CartoonListenerFilter(filters);
    }

    public FilterManager(Context context, StickerAdjustFilter specialFilter, LightningEngineFilter lightningFilter, List<MMPresetFilter> list, Pipeline pipeline) {
        this.stickerFilter = specialFilter;
        this.lightningFilter = lightningFilter;
        this.presetFilters = list;
        filters = new CopyOnWriteArrayList<>();
        // Resulting order with both filters given: face group, NormalFilter, lightning filter.
        // With the sticker filter only: face group, NormalFilter. With the lightning filter only:
        // the lightning filter alone. With neither: an empty list.
        if (stickerFilter != null) {
            if (lightningFilter != null) {
                // Skin whitening and smoothing versions are set to 2 only when a sticker filter is
                // also present. Otherwise the lightning filter is added unchanged.
                lightningFilter.setSkinWhiteVersion(2);
                lightningFilter.setSkinSmoothVersion(2);
            }
            List<BasicFilter> list1 = new CopyOnWriteArrayList<>();
            list1.add(specialFilter);
            // The group wraps a one-element list holding the sticker filter and gets an
            // AdjustCallback as its face-detection listener.
            FaceFilterGroup faceGroup=new FaceFilterGroup(list1);
            chain=faceGroup;
            faceGroup.detectListener=new AdjustCallback();
            filters.add(faceGroup);
            filters.add(new NormalFilter());
        }
        if (lightningFilter != null) {
            filters.add(lightningFilter);
        }
        this.pipeline = new CartoonListenerFilter(filters);
    }

    public void applyPreset(int index, float progress) {
        // Acts only at the endpoints 0.0 or 1.0 and only when a lightning filter exists. A value
        // such as 0.5 leaves the filter untouched. Every call that passes this check ends in
        // either setLookupPath or clearLookup0.
        if ((progress == 0.0F || progress == 1.0F) && this.lightningFilter != null) {
            List<MMPresetFilter> presets = this.presetFilters;
            int size = presets.size();
            String lookupPath = null;
            // Each break search jumps past the block with lookupPath still null, which leads to
            // clearing the lookup.
            search:
            {
                // An index that is negative or not below size clears the lookup. With an empty
                // preset list, every index does.
                if (index < size && index >= 0) {
                    MMPresetFilter preset = presets.get(index);
                    if (preset == null) {
                        break search;
                    }
                    // A preset with both URLs null skips the file checks. If either URL is set, at
                    // least one of the set paths must exist on disk, or the lookup is cleared.
                    if (preset.lookupUrl != null || preset.manifestUrl != null) {
                        boolean lookupExists = preset.lookupUrl != null && new File(preset.lookupUrl).exists();
                        boolean manifestExists = preset.manifestUrl != null && new File(preset.manifestUrl).exists();
                        if (!lookupExists && !manifestExists) {
                            break search;
                        }
                    }

                    Iterator<MMProcessUnit> iterator = preset.getProcessUnits().iterator();

                    // first unit that is not a decoration
                    MMProcessUnit unit;
                    // Skips decoration units. If the units run out, including when there are none,
                    // the lookup is cleared.
                    do {
                        if (!iterator.hasNext()) {
                            break search;
                        }

                        unit = iterator.next();
                    } while (unit.isDecoration());

                    // A null texture path, or one starting with "light_room_filters", leaves
                    // lookupPath null and clears the lookup. For example,
                    // "light_room_filters/a.png" is cleared, while "/sdcard/a.png" is set.
                    if (unit.getTexturePath1() == null || !unit.getTexturePath1().startsWith("light_room_filters")) {
                        lookupPath = unit.getTexturePath1();
                    }
                }
            }

            if (lookupPath != null) {
                lightningFilter.setLookupPath(lookupPath);
            } else {
                lightningFilter.clearLookup0();
            }
        }

    }

}
