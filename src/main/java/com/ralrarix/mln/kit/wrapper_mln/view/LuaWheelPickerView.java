package com.ralrarix.mln.kit.wrapper_mln.view;

import android.content.Context;
import android.graphics.Typeface;

import com.ralrarix.mln.kit.wrapper_fundamental.view.WheelPicker;

/**
 * The wheel picker a Lua page makes through UDWheelPickerView; adds the bold-text switch.
 */
public class LuaWheelPickerView extends WheelPicker {

    public LuaWheelPickerView(Context context) {
        super(context);
    }

    public void setItemTextBold(boolean bold) {
        paint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        sizeChanged();
    }
}
