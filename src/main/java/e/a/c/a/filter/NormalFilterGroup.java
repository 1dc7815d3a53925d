/*
 * Filter group built around one lazily created NormalFilter, which serves as its initial filter,
 * terminal filter and mainFilter. Each incoming texture copies the source size into the group and
 * calls prepareGroup until it returns true. setMode stores a mode and clears initialized, so the
 * next frame runs prepareGroup again. detachFilters demotes the NormalFilter from the entry and
 * exit position to an ordinary member and stops it feeding this group.
 */
package e.a.c.a.filter;

import app.util.CoroutineUtils;
import sdk.vision.mmcv.info.MmcvAware;
import kotlin.Lazy;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import project.android.imageprocessing.filter.colour.NormalFilter;

public abstract class NormalFilterGroup extends project.android.imageprocessing.filter.FilterGroup implements MmcvAware {
    public boolean initialized;
    public project.android.imageprocessing.filter.BasicFilter mainFilter;
    public String mode = "";

    public static final KProperty[] delegatedProps = {new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(NormalFilterGroup.class), "mNormalFilter", "getMNormalFilter()Lproject/android/imageprocessing/filter/colour/NormalFilter;")};
    public final Lazy normalFilterLazy = CoroutineUtils.lazy(NormalFilterFactory.instance);

    public NormalFilterGroup(String type, boolean coreRendering) {
        super();
        getNormalFilter().addTarget(this);
        registerInitialFilter(getNormalFilter());
        registerTerminalFilter(getNormalFilter());
        mainFilter = getNormalFilter();
    }

    /**
     * Subclass setup run from newTextureReady; returning false makes it run again on the next
     * frame.
     */
    public abstract boolean prepareGroup();

    public void setMode(String mode) {
        this.mode = mode;
        this.initialized = false;
    }

    public final void detachFilters() {
        getNormalFilter().removeTarget(this);
        removeInitialFilter(getNormalFilter());
        removeTerminalFilter(getNormalFilter());
        registerFilter(getNormalFilter());
    }

    @Override
    public void newTextureReady(int i, project.android.imageprocessing.input.GLTextureOutputRenderer frameInfo, boolean z) {
        // A null source sets both width and height to 0 rather than failing.
        setWidth(frameInfo != null ? frameInfo.getWidth() : 0);
        setHeight(frameInfo != null ? frameInfo.getHeight() : 0);
        if (!this.initialized) {
            this.initialized = prepareGroup();
        }
        super.newTextureReady(i, frameInfo, z);
    }

    /**
     * The first call creates the NormalFilter through NormalFilterFactory; later calls return that
     * same instance.
     */
    public final NormalFilter getNormalFilter() {
        Lazy lazy = this.normalFilterLazy;
        KProperty kProperty = delegatedProps[0];
        return (NormalFilter) lazy.getValue();
    }
}
