// Stand-in for the keyboard/panel switch library (JKeyboardPanelSwitch, not served by Maven Central):
// the state a panel layout keeps outside full-screen activities (hidden, meant to be visible,
// whether the recommended keyboard height is ignored, and the last measure specs).
package kpswitch.panel.base.helper;

import android.util.AttributeSet;
import android.view.View;

public class PanelLayoutHelper {
    public final View panelView;
    public boolean hidden;
    public boolean panelVisible;
    public boolean ignoreRecommendHeight;
    public final int[] measureSpecs = new int[2];

    public PanelLayoutHelper(View panelView, AttributeSet attrs) {
        this.panelView = panelView;
    }
}
