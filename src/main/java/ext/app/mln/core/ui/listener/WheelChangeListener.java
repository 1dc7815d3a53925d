package ext.app.mln.core.ui.listener;

import com.ralrarix.mln.kit.wrapper_fundamental.view.WheelPicker;
import com.ralrarix.mln.kit.wrapper_mln.ud.UDWheelPickerView;

import org.luaj.vm2.LuaValue;

/**
 * Passes the row the user scrolled the wheel to on to the script's selection callback, 1-based.
 */
public class WheelChangeListener implements WheelPicker.OnWheelChangeListener {
    public final UDWheelPickerView<?> ud;

    public WheelChangeListener(UDWheelPickerView<?> ud) {
        this.ud = ud;
    }

    @Override
    public void onWheelSelected(int position) {
        if (ud.selectedCallback != null) {
            ud.selectedCallback.invoke(LuaValue.rNumber(position + 1.0));
        }
    }
}
