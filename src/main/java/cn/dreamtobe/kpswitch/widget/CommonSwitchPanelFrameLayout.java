/*
 * Frame layout that acts as a switchable panel and keeps its state in two helpers, chosen by the
 * fullScreenActivity flag. The PanelLayoutHelper holds the hidden flag, the panel-visible flag and
 * the measure specs, and the FullScreenPanelHelper is used for full-screen activities. hide() only
 * marks the helper, and the next onMeasure collapses the layout to zero size. setVisibility checks
 * each request against the helper's state before applying it.
 */
package cn.dreamtobe.kpswitch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;

import common.view.util.ViewHelper;
import kpswitch.panel.base.PanelContainer;
import kpswitch.panel.base.PanelLayout;
import kpswitch.panel.base.helper.FullScreenPanelHelper;
import kpswitch.panel.base.helper.PanelLayoutHelper;

public class CommonSwitchPanelFrameLayout extends FrameLayout implements PanelContainer, PanelLayout {
    /**
     * Created by initHelpers from the constructor, so it is non-null afterwards; holds the hidden
     * and panelVisible flags used when fullScreenActivity is false.
     */
    public PanelLayoutHelper recommendHelper;
    public FullScreenPanelHelper panelHelper;
    /**
     * Selects which helper isPanelVisible, setPanelVisible and setPanelLayerType use; set it
     * before calling setPanelVisible, or the flag is stored in the helper that isPanelVisible will
     * not read.
     */
    public boolean fullScreenActivity = false;

    public CommonSwitchPanelFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initHelpers(attrs);
    }

    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMeasureSpec2;
        PanelLayoutHelper bVar = this.recommendHelper;
        // When hide() has set the flag, the helper's panel view is made GONE and both specs become
        // EXACTLY 0, so the layout measures to zero width and height.
        if (bVar.hidden) {
            View view = bVar.panelView;
            view.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(view, View.GONE);
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY);
            widthMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY);
        } else {
            widthMeasureSpec2 = heightMeasureSpec;
        }
        // The specs actually used are kept in the helper's array before measuring with them.
        int[] iArr = bVar.measureSpecs;
        iArr[0] = widthMeasureSpec;
        iArr[1] = widthMeasureSpec2;
        super.onMeasure(iArr[0], iArr[1]);
    }

    @Override // android.view.View
    public void setVisibility(int visibility) {
        PanelLayoutHelper bVar = this.recommendHelper;
        boolean needVisible = true;
        // Only a VISIBLE request clears hidden; any other value leaves it as hide() set it.
        if (visibility == View.VISIBLE) {
            bVar.hidden = false;
        }
        // A request equal to the panel view's current visibility applies nothing.
        if (visibility != bVar.panelView.getVisibility()) {
            // Example: with panelVisible true, a VISIBLE request while the panel is GONE returns
            // without changing anything, while a GONE request while it is VISIBLE is passed to the
            // superclass.
            if (!bVar.panelVisible || visibility != View.VISIBLE) {
                needVisible = false;
            }
            if (!needVisible) {
                super.setVisibility(visibility);
                VdsAgent.onSetViewVisibility(this, visibility);
                return;
            }
            return;
        }
    }

    @Override
    public boolean isPanelVisible() {
        if (this.fullScreenActivity) {
            return this.panelHelper.panelVisible;
        }
        return this.recommendHelper.panelVisible;
    }

    @Override
    public void setPanelVisible(boolean isVisible) {
        if (this.fullScreenActivity) {
            FullScreenPanelHelper aVar = this.panelHelper;
            aVar.panelVisible = isVisible;
            // When hiding in full screen, a panel left INVISIBLE is turned GONE so it no longer
            // takes layout space.
            if (!isVisible && aVar.panelView.getVisibility() == View.INVISIBLE) {
                View view = aVar.panelView;
                view.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(view, View.GONE);
                return;
            }
            return;
        }
        this.recommendHelper.panelVisible = isVisible;
    }

    public final void initHelpers(AttributeSet attrs) {
        this.panelHelper = new FullScreenPanelHelper(this);
        this.recommendHelper = new PanelLayoutHelper(this, attrs);
    }

    public View getPanelView() {
        return this;
    }

    @Override
    public boolean isVisible() {
        return !this.recommendHelper.hidden;
    }

    @Override
    public void hide() {
        this.recommendHelper.hidden = true;
    }

    @Override
    public void show() {
        super.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(this, View.VISIBLE);
    }

    public void setIgnoreRecommendHeight(boolean isIgnore) {
        this.recommendHelper.ignoreRecommendHeight = isIgnore;
    }

    public void setPanelLayerType(int layerType) {
        if (this.fullScreenActivity) {
            ViewHelper.refreshView(this, layerType);
            return;
        }
        PanelLayoutHelper bVar = this.recommendHelper;
        // With ignoreRecommendHeight set, the non-full-screen case does nothing.
        if (!bVar.ignoreRecommendHeight) {
            ViewHelper.refreshView(bVar.panelView, layerType);
        }
    }

    public void setFullScreenActivity(boolean fullScreenActivity2) {
        this.fullScreenActivity = fullScreenActivity2;
    }
}
