/*
 * Switches a ghosting effect between its circle and vertical heads. prepareGroup needs options
 * with a non-empty path. It points the stages at the current mode's files, then relinks them,
 * using mainFilter to tell which head is wired now. A head switch first unlinks the old chain, so
 * only one head feeds the shared dispersion, lookup and blend stages. Those stages are built once,
 * lazily, through the factory singletons and are reused across modes. setFilterOptions puts the
 * group in circle mode whenever a non-empty path arrives.
 */
package app.filter.effect;

import android.text.TextUtils;

import app.resource.lookup.ColorLookupFilter;
import e.a.c.a.filter.NormalFilterGroup;
import media.sdk.face.FrameInput;

import kotlin.LazyKt;

import java.io.File;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Chains one head filter, circle or vertical, through dispersion, lookup and blend into this
 * group. The mode picks the head and the resource files under the options' path folder.
 */
public final class GhostingFilter extends NormalFilterGroup {
    /**
     * Holds one property reference per lazy stage, in the order circle, dispersion, lookup, blend,
     * vertical; each getter below reads its entry by that index.
     */
    public static final KProperty[] delegatedProperties;
    /**
     * LazyKt.lazy with no mode argument synchronizes the first build, and the same stage instance
     * is returned afterwards.
     */
    public final Lazy circleFilter = LazyKt.lazy(CircleFactory.INSTANCE);
    public final Lazy dispersionFilter = LazyKt.lazy(DispersionFactory.INSTANCE);
    public final Lazy lookupFilter = LazyKt.lazy(LookupFactory.INSTANCE);
    public final Lazy blendFilter = LazyKt.lazy(BlendFactory.INSTANCE);
    public final Lazy verticalFilter = LazyKt.lazy(VerticalFactory.INSTANCE);
    /**
     * These mode strings are compared with this.mode by TextUtils.equals, which accepts null; the
     * two vertical modes share the verticle folder.
     */
    public String modeCircle = "circle";
    public String modeVertical = "verticle";
    public String modeVertical2 = "verticle2";

    static {
        KProperty[] properties = new KProperty[5];
        properties[0] = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(GhostingFilter.class), "mGhostingCircleFilter",
                "getMGhostingCircleFilter()Lcom/talvetra/doki/filter/ghosting/GhostingCircleFilter;");
        properties[1] = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(GhostingFilter.class), "mDispersionFilter",
                "getMDispersionFilter()Lcom/talvetra/doki/filter/ghosting/DispersionFilter;");
        properties[2] = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(GhostingFilter.class), "mLookupFilter",
                "getMLookupFilter()Lcom/talvetra/doki/filter/CXLookupFilter;");
        properties[3] = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(GhostingFilter.class), "mGhostingBlendFilter",
                "getMGhostingBlendFilter()Lcom/talvetra/doki/filter/ghosting/GhostingBlendFilter;");
        properties[4] = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(GhostingFilter.class), "mGhostingVerticalFilter",
                "getMGhostingVerticalFilter()Lcom/talvetra/doki/filter/ghosting/GhostingVerticalFilter;");
        delegatedProperties = properties;
    }

    public GhostingFilter() {
        super("ghosting", true);
    }

    /**
     * Returns false, changing nothing, when options are null or their path is empty. Otherwise it
     * returns true even if the mode matches none of the three strings, in which case the wiring
     * stays as it was.
     */
    @Override
    public boolean prepareGroup() {
        project.android.imageprocessing.filter.FilterOptions filterOptions = this.mOptions;
        if (filterOptions != null) {
            if (!TextUtils.isEmpty(filterOptions.path)) {
                project.android.imageprocessing.filter.FilterOptions filterOptions2 = this.mOptions;
                String basePath = filterOptions2.path;
                // Circle files sit under <path>/circle: four masks, lookup.png, and the blend's
                // base folder.
                if (TextUtils.equals(this.mode, this.modeCircle)) {
                    CircleMappingFilter circleMappingFilter = getCircleFilter();
                    String separator = File.separator;
                    String path = basePath + separator + "circle";
                    // With basePath = "/x" and separator "/", this gives "/x/circle/mask1.png".
                    circleMappingFilter.texture1Path = path + separator + "mask1.png";
                    circleMappingFilter.texture2Path = path + separator + "mask2.png";
                    circleMappingFilter.texture3Path = path + separator + "mask3.png";
                    circleMappingFilter.texture4Path = path + separator + "mask4.png";
                    getLookupFilter().setLookupPath(basePath + separator + "circle" + separator + "lookup.png");
                    getLookupFilter().intensity = 1.0f;
                    // Circle mode blends with alphas 0.6, 0.4, 0.0, while both vertical modes use
                    // 0.4, 0.8, 0.0.
                    getBlendFilter().setAlphas(0.6f, 0.4f, 0.0f);
                    getBlendFilter().setBasePath(basePath + separator + "circle");
                    // The settings above are reapplied on every call, but relinking depends on the
                    // current head; any other mainFilter value goes straight to linking.
                    if (Intrinsics.areEqual(this.mainFilter, getNormalFilter())) {
                        detachFilters();
                    } else if (Intrinsics.areEqual(this.mainFilter, getVerticalFilter())) {
                        getVerticalFilter().removeTarget(getDispersionFilter());
                        getDispersionFilter().removeTarget(getLookupFilter());
                        getLookupFilter().removeTarget(getBlendFilter());
                        getBlendFilter().removeTarget(this);
                        removeInitialFilter(getVerticalFilter());
                        removeTerminalFilter(getBlendFilter());
                        registerFilter(getVerticalFilter());
                        registerFilter(getBlendFilter());
                    } else if (Intrinsics.areEqual(this.mainFilter, getCircleFilter())) {
                        // Circle is already wired, so only the paths and settings above change.
                        return true;
                    }
                    // Links the stages front to back, ending at this group, then registers the
                    // circle head as initial and blend as terminal.
                    getCircleFilter().addTarget(getDispersionFilter());
                    getDispersionFilter().addTarget(getLookupFilter());
                    getLookupFilter().addTarget(getBlendFilter());
                    getBlendFilter().addTarget(this);
                    registerInitialFilter(getCircleFilter());
                    registerFilter(getDispersionFilter());
                    registerFilter(getLookupFilter());
                    registerTerminalFilter(getBlendFilter());
                    // Recording the head lets the next call, or switchToVertical, know which chain
                    // to unlink.
                    this.mainFilter = getCircleFilter();
                } else if (TextUtils.equals(this.mode, this.modeVertical)) {
                    RgbShiftFilter rgbShiftFilter = getVerticalFilter();
                    String separator = File.separator;
                    // The head gets the verticle folder rather than individual file paths.
                    rgbShiftFilter.setBasePath(basePath + separator + "verticle");
                    getLookupFilter().setLookupPath(basePath + separator + "verticle" + separator + "lookup1.png");
                    getLookupFilter().intensity = 1.0f;
                    getBlendFilter().setAlphas(0.4f, 0.8f, 0.0f);
                    getBlendFilter().setBasePath(basePath + separator + "verticle");
                    switchToVertical();
                } else if (TextUtils.equals(this.mode, this.modeVertical2)) {
                    RgbShiftFilter rgbShiftFilter = getVerticalFilter();
                    String separator = File.separator;
                    rgbShiftFilter.setBasePath(basePath + separator + "verticle");
                    // This is the only difference from the verticle mode: lookup2.png instead of
                    // lookup1.png.
                    getLookupFilter().setLookupPath(basePath + separator + "verticle" + separator + "lookup2.png");
                    getLookupFilter().intensity = 1.0f;
                    getBlendFilter().setAlphas(0.4f, 0.8f, 0.0f);
                    getBlendFilter().setBasePath(basePath + separator + "verticle");
                    switchToVertical();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Mirrors the circle branch of prepareGroup. It unlinks the circle chain if that is wired,
     * then links the vertical head to dispersion, lookup, blend and this group. It returns early
     * when vertical is already wired.
     */
    public final void switchToVertical() {
        if (Intrinsics.areEqual(this.mainFilter, getNormalFilter())) {
            detachFilters();
        } else if (Intrinsics.areEqual(this.mainFilter, getCircleFilter())) {
            // Same teardown as prepareGroup's vertical branch, with the circle head in its place.
            getCircleFilter().removeTarget(getDispersionFilter());
            getDispersionFilter().removeTarget(getLookupFilter());
            getLookupFilter().removeTarget(getBlendFilter());
            getBlendFilter().removeTarget(this);
            removeInitialFilter(getCircleFilter());
            removeTerminalFilter(getBlendFilter());
            registerFilter(getCircleFilter());
            registerFilter(getBlendFilter());
        } else if (Intrinsics.areEqual(this.mainFilter, getVerticalFilter())) {
            // Nothing to relink; the caller has already updated paths and settings.
            return;
        }
        getVerticalFilter().addTarget(getDispersionFilter());
        getDispersionFilter().addTarget(getLookupFilter());
        getLookupFilter().addTarget(getBlendFilter());
        getBlendFilter().addTarget(this);
        registerInitialFilter(getVerticalFilter());
        registerFilter(getDispersionFilter());
        registerFilter(getLookupFilter());
        registerTerminalFilter(getBlendFilter());
        this.mainFilter = getVerticalFilter();
    }

    /**
     * Reads the path from mOptions after super has run, so options with a non-empty path always
     * leave the group in circle mode, replacing any mode set earlier.
     */
    @Override
    public void setFilterOptions(project.android.imageprocessing.filter.FilterOptions filterOptions) {
        super.setFilterOptions(filterOptions);
        if (filterOptions != null) {
            project.android.imageprocessing.filter.FilterOptions filterOptions2 = this.mOptions;
            if (!TextUtils.isEmpty(filterOptions2.path)) {
                setMode(this.modeCircle);
            }
        }
    }

    /**
     * Each getter forces its Lazy, building the stage through its factory on the first call and
     * returning the same instance after that.
     */
    public final DispersionFilter getDispersionFilter() {
        Lazy lazy = this.dispersionFilter;
        KProperty property = delegatedProperties[1];
        return (DispersionFilter) lazy.getValue();
    }

    public final OverlayBlendFilter getBlendFilter() {
        Lazy lazy = this.blendFilter;
        KProperty property = delegatedProperties[3];
        return (OverlayBlendFilter) lazy.getValue();
    }

    public final CircleMappingFilter getCircleFilter() {
        Lazy lazy = this.circleFilter;
        KProperty property = delegatedProperties[0];
        return (CircleMappingFilter) lazy.getValue();
    }

    public final RgbShiftFilter getVerticalFilter() {
        Lazy lazy = this.verticalFilter;
        KProperty property = delegatedProperties[4];
        return (RgbShiftFilter) lazy.getValue();
    }

    public final ColorLookupFilter getLookupFilter() {
        Lazy lazy = this.lookupFilter;
        KProperty property = delegatedProperties[2];
        return (ColorLookupFilter) lazy.getValue();
    }

    /**
     * Does nothing with the frame input.
     */
    @Override
    public void setMMCVInfo(FrameInput frameInput) {
    }
}
