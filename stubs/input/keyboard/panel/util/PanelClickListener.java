// Stand-in for the maker's input-panel library (not served by any registry): the switch button
// that toggles between the soft keyboard and the input panel's first child panel.
package input.keyboard.panel.util;

import android.view.View;

import kit.keyboard.util.PanelSwitchUtil;
import momo.immomo.com.inputpanel.base.BaseInputPanel;

public class PanelClickListener implements View.OnClickListener {
    public final SwitchListener switchListener;
    public final View panelView;
    public final View focusView;

    public PanelClickListener(SwitchListener switchListener, View panelView, View focusView) {
        this.switchListener = switchListener;
        this.panelView = panelView;
        this.focusView = focusView;
    }

    @Override
    public void onClick(View v) {
        BaseInputPanel panel = (BaseInputPanel) panelView;
        boolean switchToPanel = !panel.isPanelShowing() && !panel.panelList.isEmpty();
        if (switchToPanel) {
            panel.showPanel(panel.panelList.get(0));
        } else {
            PanelSwitchUtil.showInputPanel(panel, focusView);
        }
        if (switchListener != null) {
            switchListener.onClickSwitch(v, switchToPanel);
        }
    }

    public interface SwitchListener {
        void onClickSwitch(View v, boolean switchToPanel);
    }
}
