// Stand-in for the keyboard/panel switch library (JKeyboardPanelSwitch, not served by Maven Central):
// the state a panel layout keeps in full-screen activities.
package kpswitch.panel.base.helper;

import android.view.View;

public class FullScreenPanelHelper {
    public final View panelView;
    public boolean panelVisible;

    public FullScreenPanelHelper(View panelView) {
        this.panelView = panelView;
    }
}
