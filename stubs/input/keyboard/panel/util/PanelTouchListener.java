// Stand-in for the maker's input-panel library (not served by any registry): where the panel holds
// the keyboard's place, a tap on the input turns a shown child panel back into that placeholder,
// as the keyboard comes up.
package input.keyboard.panel.util;

import android.view.MotionEvent;
import android.view.View;

import momo.immomo.com.inputpanel.base.BaseInputPanel;

public class PanelTouchListener implements View.OnTouchListener {
    public final boolean consume;
    public final View panelView;

    public PanelTouchListener(boolean consume, View panelView) {
        this.consume = consume;
        this.panelView = panelView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            BaseInputPanel panel = (BaseInputPanel) panelView;
            if (panel.isPanelShowing()) {
                kit.keyboard.util.PanelSwitchUtil.showInputPanel(panel, v);
            }
        }
        return consume;
    }
}
