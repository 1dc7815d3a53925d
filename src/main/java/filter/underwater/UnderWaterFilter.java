/*
 * Group filter that, once its options point at a directory holding overlay.png, installs one
 * lazily created UnderWaterShaderFilter as both first and last stage and hands it that image path.
 */
package filter.underwater;

import android.text.TextUtils;

import com.core.glcore.util.FileUtil;

import project.android.imageprocessing.filter.FilterOptions;

import app.util.CoroutineUtils;
import media.sdk.face.FrameInput;
import e.a.c.a.filter.NormalFilterGroup;

import java.io.File;
import java.util.Objects;

import kotlin.Lazy;

public final class UnderWaterFilter extends NormalFilterGroup {
    /**
     * The shader filter is built on the first getUnderWaterFilter call and that instance is
     * reused.
     */
    public final Lazy lazyFilter = CoroutineUtils.lazy(() -> new UnderWaterShaderFilter());

    public UnderWaterFilter() {
        super("under_water",false);
    }

    @Override
    public boolean prepareGroup() {
        // Returns false when options, path or overlay file are missing. overlayPath is set before
        // the early return, so a new directory reaches an already installed shader; a normal
        // filter in place is detached first.
        if (this.mOptions != null) {
            if (!TextUtils.isEmpty(mOptions.path)) {
                FilterOptions filterOptions = this.mOptions;
                String overlayPath = filterOptions.path + File.separator + "overlay.png";
                if (!FileUtil.exist(overlayPath)) {
                    return false;
                }
                UnderWaterShaderFilter underWaterFilter = getUnderWaterFilter();
                underWaterFilter.overlayPath = overlayPath;
                if (Objects.equals(mainFilter, getNormalFilter())) {
                    detachFilters();
                } else if (Objects.equals(mainFilter, getUnderWaterFilter())) {
                    return true;
                }
                getUnderWaterFilter().addTarget(this);
                registerInitialFilter(getUnderWaterFilter());
                registerTerminalFilter(getUnderWaterFilter());
                mainFilter = getUnderWaterFilter();
                return true;
            }
        }
        return false;
    }

    /**
     * Frame input is ignored by this group.
     */
    @Override
    public void setMMCVInfo(FrameInput cvInfo) {
    }

    @Override
    public void setFilterOptions(FilterOptions filterOptions) {
        super.setFilterOptions(filterOptions);
    }

    public final UnderWaterShaderFilter getUnderWaterFilter() {
        Lazy lazy = this.lazyFilter;
        return (UnderWaterShaderFilter) lazy.getValue();
    }
}
