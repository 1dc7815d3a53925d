// Stand-in for the maker's input-panel library (not served by any registry): switches between the
// soft keyboard and an input panel.
package kit.keyboard.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import momo.immomo.com.inputpanel.base.BaseInputPanel;

public final class PanelSwitchUtil {
    private PanelSwitchUtil() {
    }

    /** Opens the soft keyboard on the focus view; the panel goes into keyboard mode. */
    public static void showInputPanel(BaseInputPanel panel, View focusView) {
        panel.switchToKeyboard();
        focusView.requestFocus();
        InputMethodManager imm = (InputMethodManager) focusView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(focusView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
