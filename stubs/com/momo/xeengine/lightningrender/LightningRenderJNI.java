// Stand-in for the maker's XE "lightning" render engine JNI (com.momo.xeengine.lightningrender): no native code; each
// native* call keeps the state it would set (engine models, makeup effects, beauty values, switches) in this object.
package com.momo.xeengine.lightningrender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LightningRenderJNI {
    public long lightningRenderPointer = 1L;
    public final Map<String, Object[]> engineModels = new LinkedHashMap<>();
    public final Map<String, Float> makeupEffects = new LinkedHashMap<>();
    public final List<String> disabledMakeupEffects = new ArrayList<>();
    public final Map<String, Float> faceBeautyValues = new HashMap<>();
    public final Map<String, Boolean> switches = new HashMap<>();
    public final Map<String, Integer> levels = new HashMap<>();
    public final Map<Integer, String> lookupPaths = new HashMap<>();

    public void nativeAddEngineModel(long pointer, String assetPath, String stickerId, String businessType, long duration, int userFlag) {
        engineModels.put(stickerId, new Object[]{assetPath, businessType, duration, userFlag});
    }

    public void nativeClearEngineModel(long pointer, String name) {
        engineModels.remove(name);
    }

    public void nativeClearAllEngineModel(long pointer) {
        engineModels.clear();
    }

    public void nativeMakeupLevelAddEffect(long pointer, String effectName) {
        if (!makeupEffects.containsKey(effectName)) {
            makeupEffects.put(effectName, 1.0f);
        }
    }

    public void nativeMakeupLevelRemoveAll(long pointer) {
        makeupEffects.clear();
    }

    public void nativeMakeupLevelRemoveWithType(long pointer, String type) {
        makeupEffects.keySet().removeIf(name -> name.startsWith(type) || name.contains("/" + type));
    }

    public void nativeMakeupLevelSetEffectIntensity(long pointer, String effectName, float intensity) {
        makeupEffects.put(effectName, intensity);
    }

    public void nativeDisableMakeupEffect(long pointer, String name, boolean disabled) {
        disabledMakeupEffects.remove(name);
        if (disabled) {
            disabledMakeupEffects.add(name);
        }
    }

    public void nativeMakeupLipsSetLipsEffect(long pointer, int lipsEffect) {
        levels.put("lipsEffect", lipsEffect);
    }

    public void nativeSetFaceBeautyValue(long pointer, String name, float value) {
        faceBeautyValues.put(name, value);
    }

    public void nativeSetBeautyEnable(long pointer, boolean enabled) {
        switches.put("beauty", enabled);
    }

    public void nativeSetFullSmoothEnable(long pointer, boolean enabled) {
        switches.put("fullSmooth", enabled);
    }

    public void nativeSetLookupEnable(long pointer, boolean enabled) {
        switches.put("lookup", enabled);
    }

    public void nativeSetMakeupEnable(long pointer, boolean enabled) {
        switches.put("makeup", enabled);
    }

    public void nativeSetCartoonFaceEnable(long pointer, boolean enabled) {
        switches.put("cartoonFace", enabled);
    }

    public void nativeSwitchBigEyeVersion(long pointer, int version) {
        levels.put("bigEyeVersion", version);
    }

    public void nativeSwitchSkinSmooth(long pointer, int level) {
        levels.put("skinSmooth", level);
    }

    public void nativeSwitchSkinWhite(long pointer, int level) {
        levels.put("skinWhite", level);
    }

    public void nativeSwitchV3DegreeSubVersion(long pointer, int version) {
        levels.put("v3DegreeSubVersion", version);
    }

    public void nativeSwitchSkinV3WhiteVersion(long pointer, int version) {
        levels.put("skinV3WhiteVersion", version);
    }

    public void nativeSetLookup0Path(long pointer, String path) {
        lookupPaths.put(0, path);
    }

    public void nativeSetLookup1Path(long pointer, String path) {
        lookupPaths.put(1, path);
    }

    public void nativeSetLookup0Intensity(long pointer, float intensity) {
        faceBeautyValues.put("lookup0Intensity", intensity);
    }

    public void nativeSetLookup1Intensity(long pointer, float intensity) {
        faceBeautyValues.put("lookup1Intensity", intensity);
    }

    public void nativeClearLookup0(long pointer) {
        lookupPaths.remove(0);
    }

    public void nativeClearLookup1(long pointer) {
        lookupPaths.remove(1);
    }
}
