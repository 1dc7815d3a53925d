// Stand-in for the maker's camera engine (com.momo.mcamera.mask): the filter that drives the XE lightning renderer
// (beauty, makeup, lookup, cartoon face). It keeps every value it is given in the renderer's state; no native render.
package com.momo.mcamera.mask;

import android.content.Context;

import com.momo.xeengine.lightningrender.LightningRenderImpl;

import media.sdk.face.FrameInput;
import project.android.imageprocessing.filter.BasicFilter;
import sdk.vision.mmcv.info.MmcvAware;

public class LightningEngineFilter extends BasicFilter implements MmcvAware {
    public final Context context;
    public final boolean coreRendering;
    public final LightningRenderImpl renderer = new LightningRenderImpl();
    public boolean renderBeauty = true;
    public boolean bodyBeautyEnable;
    public String lookupPath;
    public float lookupIntensity = 1.0f;
    public FrameInput frameInput;
    public int detectType;
    public boolean detectEnabled;

    public LightningEngineFilter(Context context) {
        this(context, false);
    }

    public LightningEngineFilter(Context context, boolean coreRendering) {
        this.context = context;
        this.coreRendering = coreRendering;
    }

    /** Whether the next capture takes the frame of one of the filter's inputs, and which one. */
    public boolean captureInput;
    public int captureInputIndex;

    public void setCaptureInput(boolean captureInput, int index) {
        this.captureInput = captureInput;
        this.captureInputIndex = index;
    }

    public void setFaceBeautyValue(String name, float value) {
        renderer.nativeSetFaceBeautyValue(renderer.lightningRenderPointer, name, value);
    }

    public void setSkinWhiteVersion(int version) {
        renderer.nativeSwitchSkinWhite(renderer.lightningRenderPointer, version);
    }

    public void setSkinSmoothVersion(int version) {
        renderer.nativeSwitchSkinSmooth(renderer.lightningRenderPointer, version);
    }

    public void enableRenderBeauty(boolean enabled) {
        this.renderBeauty = enabled;
        renderer.nativeSetBeautyEnable(renderer.lightningRenderPointer, enabled);
    }

    public void setBodyBeautyEnable(boolean enabled) {
        this.bodyBeautyEnable = enabled;
    }

    public void setCartoonFaceEnable(boolean enabled) {
        renderer.nativeSetCartoonFaceEnable(renderer.lightningRenderPointer, enabled);
    }

    public void setLookupPath(String path) {
        this.lookupPath = path;
        renderer.nativeSetLookupEnable(renderer.lightningRenderPointer, path != null);
    }

    public void setLookupIntensity(float intensity) {
        this.lookupIntensity = intensity;
    }

    public void clearLookup0() {
        this.lookupPath = null;
        renderer.nativeSetLookupEnable(renderer.lightningRenderPointer, false);
    }

    public void addMakeup(String effectName) {
        renderer.nativeMakeupLevelAddEffect(renderer.lightningRenderPointer, effectName);
    }

    public void setMakeupIntensity(String effectName, float intensity) {
        renderer.nativeMakeupLevelSetEffectIntensity(renderer.lightningRenderPointer, effectName, intensity);
    }

    public boolean containMakeup() {
        return !renderer.makeupEffects.isEmpty();
    }

    @Override
    public void setMMCVInfo(FrameInput frameInput) {
        this.frameInput = frameInput;
    }

    public void setMMCVInfo(FrameInput frameInput, int detectType, boolean detectEnabled) {
        this.frameInput = frameInput;
        this.detectType = detectType;
        this.detectEnabled = detectEnabled;
    }

    @Override
    public void destroy() {
        super.destroy();
        renderer.nativeClearAllEngineModel(renderer.lightningRenderPointer);
        renderer.nativeMakeupLevelRemoveAll(renderer.lightningRenderPointer);
    }
}
