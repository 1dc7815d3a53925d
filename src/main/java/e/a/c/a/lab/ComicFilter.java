/*
 * Assembles GPU image filters into one of two linked processing graphs, chosen by the mode string
 * "ink" or "comic_town". Each stage sits in a Lazy built from a factory singleton and is reached
 * through a typed getter. Every wiring step calls those getters, so each getter must keep
 * returning the same object, or links added earlier could not be found and removed later.
 * prepareGroup uses mainFilter as its record of which graph is linked. setFilterOptions switches
 * to comic_town and enables the lookup stage only when the options folder contains a lookup.png.
 */
package e.a.c.a.lab;

import android.text.TextUtils;

import app.util.CoroutineUtils;
import app.resource.lookup.ColorLookupFilter;
import e.a.c.a.filter.NormalFilterGroup;
import app.util.MiscUtils;
import media.sdk.face.FrameInput;

import java.io.File;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * mode, mainFilter, getNormalFilter and the register and remove helpers used below are inherited
 * from NormalFilterGroup.
 */
public final class ComicFilter extends NormalFilterGroup {

    // Metadata of the lazily created filters, in the order of their getters.
    public static final KProperty[] properties = {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ComicFilter.class), "mComicSobelFilter", "getMComicSobelFilter()Lcom/talvetra/doki/filter/comit/ComicSobelFilter;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ComicFilter.class), "mComicSobel2Filter", "getMComicSobel2Filter()Lcom/talvetra/doki/filter/comit/ComicSobelFilter;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ComicFilter.class), "mComicBlurFilter", "getMComicBlurFilter()Lcom/talvetra/doki/filter/comit/ComicBlurFilter;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ComicFilter.class), "mComicBlur2Filter", "getMComicBlur2Filter()Lcom/talvetra/doki/filter/comit/ComicBlurFilter;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ComicFilter.class), "mComicQuanticeFilter", "getMComicQuanticeFilter()Lcom/talvetra/doki/filter/comit/ComicQuanticeFilter;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ComicFilter.class), "mComicQuantice2Filter", "getMComicQuantice2Filter()Lcom/talvetra/doki/filter/comit/ComicQuanticeFilter;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ComicFilter.class), "mComicCombineFilter", "getMComicCombineFilter()Lcom/talvetra/doki/filter/comit/ComicCombineFilter;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ComicFilter.class), "mComicCombine2Filter", "getMComicCombine2Filter()Lcom/talvetra/doki/filter/comit/ComicCombine2Filter;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ComicFilter.class), "mComicCombine3Filter", "getMComicCombine3Filter()Lcom/talvetra/doki/filter/comit/ComicCombine3Filter;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ComicFilter.class), "mComicCombine4Filter", "getMComicCombine4Filter()Lcom/talvetra/doki/filter/comit/ComicCombine4Filter;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ComicFilter.class), "mComicToneFilter", "getMComicToneFilter()Lcom/talvetra/doki/filter/comit/ComicToneFilter;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ComicFilter.class), "mComicStrokeFilter", "getMComicStrokeFilter()Lcom/talvetra/doki/filter/comit/ComicStrokeFilter;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ComicFilter.class), "mComicInkFilter", "getMComicInkFilter()Lcom/talvetra/doki/filter/comit/ComicInkFilter;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ComicFilter.class), "mLookupFilter", "getMLookupFilter()Lcom/talvetra/doki/filter/CXLookupFilter;"))};

    /**
     * There is one Lazy holder per stage. Each getter casts the held value to its stage class, so
     * a factory that yields another type fails there with a ClassCastException.
     */
    public final Lazy comicSobelFilterLazy;

    public final Lazy comicSobel2FilterLazy;

    public final Lazy comicBlurFilterLazy;

    public final Lazy comicBlur2FilterLazy;

    public final Lazy comicQuanticeFilterLazy;

    public final Lazy comicQuantice2FilterLazy;

    public final Lazy comicCombineFilterLazy;

    public final Lazy comicCombine2FilterLazy;

    public final Lazy comicCombine3FilterLazy;

    public final Lazy comicCombine4FilterLazy;

    public final Lazy comicToneFilterLazy;

    public final Lazy comicStrokeFilterLazy;

    public final Lazy comicInkFilterLazy;

    public final Lazy lookupFilterLazy;

    /**
     * Sobel, Blur and Quantice stages come in pairs. The unnumbered holder takes its factory's
     * second singleton and the numbered one takes first. Both build the same class, and every
     * invoke creates a new object, so each holder still gets its own instance.
     */
    public ComicFilter() {
        super("comic", true);
        this.comicSobelFilterLazy = CoroutineUtils.lazy(ComicSobelFilterFactory.second);
        this.comicSobel2FilterLazy = CoroutineUtils.lazy(ComicSobelFilterFactory.first);
        this.comicBlurFilterLazy = CoroutineUtils.lazy(ComicBlurFilterFactory.second);
        this.comicBlur2FilterLazy = CoroutineUtils.lazy(ComicBlurFilterFactory.first);
        this.comicQuanticeFilterLazy = CoroutineUtils.lazy(ComicQuanticeFilterFactory.second);
        this.comicQuantice2FilterLazy = CoroutineUtils.lazy(ComicQuanticeFilterFactory.first);
        this.comicCombineFilterLazy = CoroutineUtils.lazy(ComicCombineFilterFactory.INSTANCE);
        this.comicCombine2FilterLazy = CoroutineUtils.lazy(ComicCombine2FilterFactory.INSTANCE);
        this.comicCombine3FilterLazy = CoroutineUtils.lazy(ComicCombine3FilterFactory.INSTANCE);
        this.comicCombine4FilterLazy = CoroutineUtils.lazy(ComicCombine4FilterFactory.INSTANCE);
        this.comicToneFilterLazy = CoroutineUtils.lazy(ComicToneFilterFactory.INSTANCE);
        this.comicStrokeFilterLazy = CoroutineUtils.lazy(ComicStrokeFilterFactory.INSTANCE);
        this.comicInkFilterLazy = CoroutineUtils.lazy(ComicInkFilterFactory.INSTANCE);
        this.lookupFilterLazy = CoroutineUtils.lazy(CXLookupFilterFactory.INSTANCE);
    }

    // Wires the filter chain for the current mode, unlinking the chain of the other mode first.
    @Override
    public boolean prepareGroup() {
        // mainFilter being the normal filter means detachFilters from the base group runs first.
        // The stroke filter marks comic_town as linked and the ink filter marks ink. Any other
        // mode string skips both branches and changes nothing.
        if (TextUtils.equals("ink", this.mode)) {
            if (Intrinsics.areEqual(this.mainFilter, getNormalFilter())) {
                detachFilters();
            } else if (Intrinsics.areEqual(this.mainFilter, getComicStrokeFilter())) {
                getNormalFilter().removeTarget(getComicSobelFilter());
                getComicSobelFilter().removeTarget(getComicBlurFilter());
                getComicBlurFilter().removeTarget(getComicQuanticeFilter());
                getNormalFilter().removeTarget(getComicCombineFilter());
                getComicQuanticeFilter().removeTarget(getComicCombineFilter());
                getComicCombineFilter().removeTarget(getComicCombine2Filter());
                getComicQuanticeFilter().removeTarget(getComicCombine2Filter());
                getComicCombine2Filter().removeTarget(getComicToneFilter());
                getComicToneFilter().removeTarget(getComicSobel2Filter());
                getComicSobel2Filter().removeTarget(getComicBlur2Filter());
                getComicBlur2Filter().removeTarget(getComicQuantice2Filter());
                getComicToneFilter().removeTarget(getComicCombine3Filter());
                getComicQuantice2Filter().removeTarget(getComicCombine3Filter());
                getComicCombine2Filter().removeTarget(getComicCombine4Filter());
                getComicQuanticeFilter().removeTarget(getComicCombine4Filter());
                getComicCombine4Filter().removeTarget(getComicStrokeFilter());
                getComicCombine3Filter().removeTarget(getComicStrokeFilter());
                getComicStrokeFilter().removeTarget(getLookupFilter());
                getLookupFilter().removeTarget(this);
                // Strips normal and lookup of their initial and terminal roles and registers them
                // as plain filters. Normal gets its initial role back below and ink becomes
                // terminal.
                removeInitialFilter(getNormalFilter());
                removeTerminalFilter(getLookupFilter());
                registerFilter(getNormalFilter());
                registerFilter(getLookupFilter());
            } else if (Intrinsics.areEqual(this.mainFilter, getComicInkFilter())) {
                // The ink graph is already linked, so returning here avoids adding every target a
                // second time.
                return true;
            }
            // Ink graph: normal to Sobel to blur to quantice. Three two-input stages follow,
            // combine, combine2 and combine4, and each takes quantice as its second input.
            getNormalFilter().addTarget(getComicSobelFilter());
            getComicSobelFilter().addTarget(getComicBlurFilter());
            getComicBlurFilter().addTarget(getComicQuanticeFilter());
            getNormalFilter().addTarget(getComicCombineFilter());
            getComicQuanticeFilter().addTarget(getComicCombineFilter());
            // A two-input stage needs both sources linked with addTarget and each one bound to a
            // slot. Here combine reads the normal filter on slot 0 and quantice on slot 1.
            getComicCombineFilter().registerFilterLocation(getNormalFilter(), 0);
            getComicCombineFilter().registerFilterLocation(getComicQuanticeFilter(), 1);
            getComicCombineFilter().addTarget(getComicCombine2Filter());
            getComicQuanticeFilter().addTarget(getComicCombine2Filter());
            getComicCombine2Filter().registerFilterLocation(getComicCombineFilter(), 0);
            getComicCombine2Filter().registerFilterLocation(getComicQuanticeFilter(), 1);
            // Because combine4 takes combine2 on slot 0 and quantice again on slot 1, quantice
            // fans out to three stages.
            getComicCombine2Filter().addTarget(getComicCombine4Filter());
            getComicQuanticeFilter().addTarget(getComicCombine4Filter());
            getComicCombine4Filter().registerFilterLocation(getComicCombine2Filter(), 0);
            getComicCombine4Filter().registerFilterLocation(getComicQuanticeFilter(), 1);
            // ink sends its output to the group itself, which ends the chain.
            getComicCombine4Filter().addTarget(getComicInkFilter());
            getComicInkFilter().addTarget(this);
            // Eight stages are registered here: normal as initial, six plain stages, and ink as
            // terminal. Tone, the second Sobel, blur and quantice, combine3, stroke and lookup are
            // not registered in this branch.
            registerInitialFilter(getNormalFilter());
            registerFilter(getComicSobelFilter());
            registerFilter(getComicBlurFilter());
            registerFilter(getComicQuanticeFilter());
            registerFilter(getComicCombineFilter());
            registerFilter(getComicCombine2Filter());
            registerFilter(getComicCombine4Filter());
            registerTerminalFilter(getComicInkFilter());
            // Recording ink lets a repeat call return early, and it tells a later switch to
            // comic_town which 11 links to undo.
            this.mainFilter = getComicInkFilter();
        } else if (TextUtils.equals("comic_town", this.mode)) {
            if (Intrinsics.areEqual(this.mainFilter, getNormalFilter())) {
                detachFilters();
            } else if (Intrinsics.areEqual(this.mainFilter, getComicStrokeFilter())) {
                // The comic_town graph is already linked, so nothing is added twice.
                return true;
            } else {
                if (Intrinsics.areEqual(this.mainFilter, getComicInkFilter())) {
                    // Switching from ink removes all 11 of its links, in the order they were
                    // added, before the comic_town graph is built.
                    getNormalFilter().removeTarget(getComicSobelFilter());
                    getComicSobelFilter().removeTarget(getComicBlurFilter());
                    getComicBlurFilter().removeTarget(getComicQuanticeFilter());
                    getNormalFilter().removeTarget(getComicCombineFilter());
                    getComicQuanticeFilter().removeTarget(getComicCombineFilter());
                    getComicCombineFilter().removeTarget(getComicCombine2Filter());
                    getComicQuanticeFilter().removeTarget(getComicCombine2Filter());
                    getComicCombine2Filter().removeTarget(getComicCombine4Filter());
                    getComicQuanticeFilter().removeTarget(getComicCombine4Filter());
                    getComicCombine4Filter().removeTarget(getComicInkFilter());
                    getComicInkFilter().removeTarget(this);
                    // Demotes normal and ink to plain filters. Normal becomes initial again below
                    // and lookup takes the terminal role.
                    removeInitialFilter(getNormalFilter());
                    removeTerminalFilter(getComicInkFilter());
                    registerFilter(getNormalFilter());
                    registerFilter(getComicInkFilter());
                }
            }
            // comic_town repeats the ink graph up to combine2. combine2 then also feeds a tone
            // stage, which starts a second pass: Sobel2 to blur2 to quantice2.
            getNormalFilter().addTarget(getComicSobelFilter());
            getComicSobelFilter().addTarget(getComicBlurFilter());
            getComicBlurFilter().addTarget(getComicQuanticeFilter());
            getNormalFilter().addTarget(getComicCombineFilter());
            getComicQuanticeFilter().addTarget(getComicCombineFilter());
            getComicCombineFilter().registerFilterLocation(getNormalFilter(), 0);
            getComicCombineFilter().registerFilterLocation(getComicQuanticeFilter(), 1);
            getComicCombineFilter().addTarget(getComicCombine2Filter());
            getComicQuanticeFilter().addTarget(getComicCombine2Filter());
            getComicCombine2Filter().registerFilterLocation(getComicCombineFilter(), 0);
            getComicCombine2Filter().registerFilterLocation(getComicQuanticeFilter(), 1);
            getComicCombine2Filter().addTarget(getComicToneFilter());
            getComicToneFilter().addTarget(getComicSobel2Filter());
            getComicSobel2Filter().addTarget(getComicBlur2Filter());
            getComicBlur2Filter().addTarget(getComicQuantice2Filter());
            getComicToneFilter().addTarget(getComicCombine3Filter());
            getComicQuantice2Filter().addTarget(getComicCombine3Filter());
            // combine3 reads tone on slot 0 and the second pass result, quantice2, on slot 1.
            getComicCombine3Filter().registerFilterLocation(getComicToneFilter(), 0);
            getComicCombine3Filter().registerFilterLocation(getComicQuantice2Filter(), 1);
            // combine4 is fed exactly as in the ink graph, by combine2 on slot 0 and quantice on
            // slot 1.
            getComicCombine2Filter().addTarget(getComicCombine4Filter());
            getComicQuanticeFilter().addTarget(getComicCombine4Filter());
            getComicCombine4Filter().registerFilterLocation(getComicCombine2Filter(), 0);
            getComicCombine4Filter().registerFilterLocation(getComicQuanticeFilter(), 1);
            getComicCombine4Filter().addTarget(getComicStrokeFilter());
            getComicCombine3Filter().addTarget(getComicStrokeFilter());
            // stroke joins the two branches, combine4 on slot 0 and combine3 on slot 1, then
            // passes through lookup to the group.
            getComicStrokeFilter().registerFilterLocation(getComicCombine4Filter(), 0);
            getComicStrokeFilter().registerFilterLocation(getComicCombine3Filter(), 1);
            getComicStrokeFilter().addTarget(getLookupFilter());
            getLookupFilter().addTarget(this);
            // All 14 stages are registered: normal as initial, lookup as terminal and the other 12
            // as plain filters.
            registerInitialFilter(getNormalFilter());
            registerFilter(getComicSobelFilter());
            registerFilter(getComicBlurFilter());
            registerFilter(getComicQuanticeFilter());
            registerFilter(getComicCombineFilter());
            registerFilter(getComicCombine2Filter());
            registerFilter(getComicToneFilter());
            registerFilter(getComicSobel2Filter());
            registerFilter(getComicBlur2Filter());
            registerFilter(getComicQuantice2Filter());
            registerFilter(getComicCombine3Filter());
            registerFilter(getComicCombine4Filter());
            registerFilter(getComicStrokeFilter());
            registerTerminalFilter(getLookupFilter());
            // stroke, not the terminal lookup, is recorded as mainFilter, because the checks at
            // the top of this method compare against stroke.
            this.mainFilter = getComicStrokeFilter();
        }
        // Every path returns true, including an unrecognised mode and both early returns.
        return true;
    }

    /**
     * Discards the frame input, so no per-frame data reaches this group's stages.
     */
    @Override
    public void setMMCVInfo(FrameInput frameInput) {
    }

    @Override
    public void newTextureReady(int texture, project.android.imageprocessing.input.GLTextureOutputRenderer source, boolean newData) {
        super.newTextureReady(texture, source, newData);
    }

    @Override
    public void setFilterOptions(project.android.imageprocessing.filter.FilterOptions filterOptions) {
        super.setFilterOptions(filterOptions);
        // Example: a path of "filters/comic" gives "filters/comic/lookup.png". If that file is
        // found, lookup gets the path at intensity 1.0 and the mode becomes comic_town, and the
        // return skips the fallback below.
        if (filterOptions != null) {
            String lookupPath = filterOptions.path + File.separator + "lookup.png";
            if (MiscUtils.fileExists(lookupPath)) {
                getLookupFilter().setLookupPath(lookupPath);
                getLookupFilter().intensity = 1.0f;
                setMode("comic_town");
                return;
            }
        }
        // Reached when options are null or lookup.png is missing. Intensity drops to 0 while mode
        // stays as it was, and this call also builds the lookup filter if nothing has read it yet.
        getLookupFilter().intensity = 0.0f;
    }

    /**
     * Second blur pass, fed by Sobel2, linked only in the comic_town graph.
     */
    public final ComicBlurFilter getComicBlur2Filter() {
        Lazy lazy = this.comicBlur2FilterLazy;
        KProperty property = properties[3];
        return (ComicBlurFilter) lazy.getValue();
    }

    /**
     * First blur pass, between Sobel and quantice in both graphs.
     */
    public final ComicBlurFilter getComicBlurFilter() {
        Lazy lazy = this.comicBlurFilterLazy;
        KProperty property = properties[2];
        return (ComicBlurFilter) lazy.getValue();
    }

    /**
     * combine2 reads combine on slot 0 and quantice on slot 1 in both graphs.
     */
    public final BilateralGradientFilter getComicCombine2Filter() {
        Lazy lazy = this.comicCombine2FilterLazy;
        KProperty property = properties[7];
        return (BilateralGradientFilter) lazy.getValue();
    }

    /**
     * combine3 joins tone and quantice2 and is linked only in comic_town.
     */
    public final PointerSmoothFilter getComicCombine3Filter() {
        Lazy lazy = this.comicCombine3FilterLazy;
        KProperty property = properties[8];
        return (PointerSmoothFilter) lazy.getValue();
    }

    /**
     * combine4 reads combine2 and quantice and feeds ink or stroke, depending on mode.
     */
    public final SkinToneLumaFilter getComicCombine4Filter() {
        Lazy lazy = this.comicCombine4FilterLazy;
        KProperty property = properties[9];
        return (SkinToneLumaFilter) lazy.getValue();
    }

    /**
     * combine is the first two-input stage, mixing the normal filter's output with quantice.
     */
    public final ComicCombineFilter getComicCombineFilter() {
        Lazy lazy = this.comicCombineFilterLazy;
        KProperty property = properties[6];
        return (ComicCombineFilter) lazy.getValue();
    }

    /**
     * ink is both the terminal stage of the ink graph and its mainFilter marker.
     */
    public final ComicInkFilter getComicInkFilter() {
        Lazy lazy = this.comicInkFilterLazy;
        KProperty property = properties[12];
        return (ComicInkFilter) lazy.getValue();
    }

    /**
     * quantice2 ends the second pass and feeds combine3 on slot 1.
     */
    public final ComicQuanticeFilter getComicQuantice2Filter() {
        Lazy lazy = this.comicQuantice2FilterLazy;
        KProperty property = properties[5];
        return (ComicQuanticeFilter) lazy.getValue();
    }

    /**
     * quantice fans out to combine, combine2 and combine4 in both graphs.
     */
    public final ComicQuanticeFilter getComicQuanticeFilter() {
        Lazy lazy = this.comicQuanticeFilterLazy;
        KProperty property = properties[4];
        return (ComicQuanticeFilter) lazy.getValue();
    }

    /**
     * Sobel2 heads the second pass and is fed by tone.
     */
    public final ComicSobelFilter getComicSobel2Filter() {
        Lazy lazy = this.comicSobel2FilterLazy;
        KProperty property = properties[1];
        return (ComicSobelFilter) lazy.getValue();
    }

    /**
     * Sobel is the first stage after the normal filter in both graphs.
     */
    public final ComicSobelFilter getComicSobelFilter() {
        Lazy lazy = this.comicSobelFilterLazy;
        KProperty property = properties[0];
        return (ComicSobelFilter) lazy.getValue();
    }

    /**
     * stroke merges combine4 and combine3 and serves as comic_town's mainFilter marker.
     */
    public final SmearBlendFilter getComicStrokeFilter() {
        Lazy lazy = this.comicStrokeFilterLazy;
        KProperty property = properties[11];
        return (SmearBlendFilter) lazy.getValue();
    }

    /**
     * tone is fed by combine2 and feeds both Sobel2 and combine3.
     */
    public final LabColourFilter getComicToneFilter() {
        Lazy lazy = this.comicToneFilterLazy;
        KProperty property = properties[10];
        return (LabColourFilter) lazy.getValue();
    }

    /**
     * lookup is comic_town's terminal stage; setFilterOptions configures it whatever the mode.
     */
    public final ColorLookupFilter getLookupFilter() {
        Lazy lazy = this.lookupFilterLazy;
        KProperty property = properties[13];
        return (ColorLookupFilter) lazy.getValue();
    }
}
