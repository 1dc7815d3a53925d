package app.editor.sticker;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.recorduisdk.widget.MomentFilterPanelTabLayout;
import com.mm.recorduisdk.widget.MomentSkinAndFacePanelLayout;

/**
 * Handles a click on the tab layout by selecting the current tab of the skin and face panel again.
 */
public class FilterTabClickListener implements View.OnClickListener {

    public final MomentFilterPanelTabLayout tabLayout;

    public FilterTabClickListener(MomentFilterPanelTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reported first, even when no listener is set.
        VdsAgent.onClick(this, v);
        if (tabLayout.listener != null) {
            // Assumes the listener is a SkinPanelTabCallback; any other type throws
            // ClassCastException.
            MomentSkinAndFacePanelLayout panel = ((SkinPanelTabCallback) tabLayout.listener).panel;
            // Selects the tab that is already current again.
            panel.selectTab(panel.currentTab);
        }
    }
}
