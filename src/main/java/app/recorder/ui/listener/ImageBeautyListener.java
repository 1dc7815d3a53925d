/*
 * Routes beauty and filter slider events from the image edit screen to its ImageBeautyProcessor,
 * and records the chosen levels on the fragment. onStateChanged switches the colour filter and
 * briefly shows its name. onPositionChanged turns a discrete level into processor values through
 * BeautyConfig and stores that level. onPointsUpdated pushes raw values with no lookup and stores
 * nothing. The two level callbacks also clear fragment.atDefault as soon as a non-zero choice
 * arrives.
 */
package app.recorder.ui.listener;

import com.mm.recorduisdk.recorder.view.ImageEditFragment;
import com.momo.mcamera.mask.LightningEngineFilter;
import e.t.callback.Callbacks;
import app.mask.tip.BeautyConfig;
import app.mask.orientation.RotationCallback;
import app.editor.sticker.FilterItem;
import app.tools.cache.CacheUtil;
import core.thread.EventBus;
import app.proto.ImageBeautyProcessor;

public class ImageBeautyListener implements RotationCallback {

    public final ImageEditFragment fragment;
    public ImageBeautyListener(ImageEditFragment f) { fragment = f; }

    /**
     * The index goes to the processor first and is stored second. The label is a fixed string for
     * -1, or the filterList entry's name for an index of 0 or more. The name view changes only
     * when CacheUtil.isValid accepts the label.
     */
    @Override
    public void onStateChanged(int filterIdx) {
        ((ImageBeautyProcessor) fragment.beautyProcessor).setFilterStrength(filterIdx, false, 0f);
        fragment.filterIndex = filterIdx;
        String name = "";
        if (filterIdx > -1) {
            name = fragment.filterList.get(filterIdx).getFilterName();
        } else if (filterIdx == -1) {
            name = "原图";
        }

        if (CacheUtil.isValid(name)) {
            fragment.filterNameView.setText(name);
            fragment.filterNameView.setVisibility(android.view.View.VISIBLE);
            // The previous filterNameHider goes to EventBus.cancel before a new task replaces it
            // and is posted 1500 ms later. A burst of changes therefore leaves one pending task,
            // timed from the newest change.
            EventBus.cancel(fragment.getHostContext(), fragment.filterNameHider);
            fragment.filterNameHider = new FilterNameHideTask(fragment);
            EventBus.postDelayed(fragment.getHostContext(), fragment.filterNameHider, 1500L);
        }

        // atDefault only ever goes from true to false here: index 0 keeps it, any other index
        // clears it, and a later 0 does not bring it back.
        fragment.atDefault = fragment.atDefault && filterIdx == 0;
    }

    @Override
    public void onPositionChanged(int level, int type, FilterItem item) {
        // A missing processor drops the event, so neither the stored levels nor atDefault change.
        Callbacks proc = fragment.beautyProcessor;
        if (proc == null) return;

        // Types 3 and 4 always send slimming and long_leg together from the stored values, so
        // changing one re-sends the other. Type 2 sends the first curve value to big_eye and the
        // second to thin_face. Unknown types change nothing.
        switch (type) {
            // The level picks a two-value curve from BeautyConfig, and both values go to
            // setSkinValues. skinLevel is stored only after that call returns.
            case 1:
                int skinLevel = level;
                float[] skinParams = BeautyConfig.getInstance().getCurve(skinLevel, type);
                ((ImageBeautyProcessor) fragment.beautyProcessor).setSkinValues(skinParams[0], skinParams[1]);
                fragment.skinLevel = skinLevel;
                break;
            case 2:
                int eyeLevel = level;
                float[] eyeParams = BeautyConfig.getInstance().getCurve(eyeLevel, type);
                ((ImageBeautyProcessor) fragment.beautyProcessor).setBeautyValue("big_eye", eyeParams[0]);
                ((ImageBeautyProcessor) fragment.beautyProcessor).setBeautyValue("thin_face", eyeParams[1]);
                fragment.eyeLevel = eyeLevel;
                break;
            case 3:
                int slimLevel = level;
                // slimValue is stored before sending, so the long_leg value sent with it is
                // whatever case 4 last stored.
                fragment.slimValue = BeautyConfig.getInstance().getSteps(slimLevel, type);
                ((ImageBeautyProcessor) fragment.beautyProcessor).setBeautyValue("slimming", fragment.slimValue);
                ((ImageBeautyProcessor) fragment.beautyProcessor).setBeautyValue("long_leg", fragment.legValue);
                fragment.slimLevel = slimLevel;
                break;
            case 4:
                int legLevel = level;
                fragment.legValue = BeautyConfig.getInstance().getSteps(legLevel, type);
                ((ImageBeautyProcessor) fragment.beautyProcessor).setBeautyValue("slimming", fragment.slimValue);
                ((ImageBeautyProcessor) fragment.beautyProcessor).setBeautyValue("long_leg", fragment.legValue);
                fragment.legLevel = legLevel;
                break;
            case 5:
                ((ImageBeautyProcessor) proc).setBeautyValue(item.label, 1f);
                break;
            case 6: {
                ImageBeautyProcessor makeupProc = (ImageBeautyProcessor) proc;
                LightningEngineFilter filter = makeupProc.lightningFilter;
                if (filter != null) {
                    filter.addMakeup(item.path);
                }
                // Makeup is added only when the lightning filter exists. The filter chain is built
                // from the processor's image size whenever filterGroup is null, and a render is
                // requested in every case.
                if (makeupProc.filterGroup == null) {
                    makeupProc.initFilters(makeupProc.imageWidth, makeupProc.imageHeight);
                }
                makeupProc.requestRender();
                break;
            }
        }

        // Levels 0, 3, 0, for example, leave atDefault false from the 3 onward.
        fragment.atDefault = fragment.atDefault && level == 0;
    }

    @Override
    public void onPointsUpdated(float[] values, int type, FilterItem item) {
        // Values are applied as given and nothing is stored. Types 3 and 4 fall through untouched.
        // Types 1, 2 and 7 read values[1], so they need at least two entries.
        Callbacks proc = fragment.beautyProcessor;
        if (proc == null) return;

        switch (type) {
            case 1:
                float skinSmooth = values[0];
                float skinWhitening = values[1];
                ((ImageBeautyProcessor) proc).setSkinValues(skinSmooth, skinWhitening);
                break;
            case 2:
                float bigEye = values[0];
                ((ImageBeautyProcessor) proc).setBeautyValue("big_eye", bigEye);
                float thinFace = values[1];
                ((ImageBeautyProcessor) fragment.beautyProcessor).setBeautyValue("thin_face", thinFace);
                break;
            case 5:
                float beautyValue = values[0];
                ((ImageBeautyProcessor) proc).setBeautyValue(item.label, beautyValue);
                break;
            case 6: {
                float makeupIntensity = values[0];
                ImageBeautyProcessor makeupProc = (ImageBeautyProcessor) proc;
                LightningEngineFilter filter = makeupProc.lightningFilter;
                if (filter != null) {
                    filter.setMakeupIntensity(item.label, makeupIntensity);
                }
                if (makeupProc.filterGroup == null) {
                    makeupProc.initFilters(makeupProc.imageWidth, makeupProc.imageHeight);
                }
                makeupProc.requestRender();
                break;
            }
            // Type 7 takes values[1] rather than values[0], and always targets makeup_lut instead
            // of the item's label.
            case 7: {
                float lutIntensity = values[1];
                ImageBeautyProcessor lutProc = (ImageBeautyProcessor) proc;
                LightningEngineFilter filter = lutProc.lightningFilter;
                if (filter != null) {
                    filter.setMakeupIntensity("makeup_lut", lutIntensity);
                }
                if (lutProc.filterGroup == null) {
                    lutProc.initFilters(lutProc.imageWidth, lutProc.imageHeight);
                }
                lutProc.requestRender();
                break;
            }
        }
    }
}
