/*
 * Exposes a wheel picker to Lua as userdata. The constructor configures the LuaWheelPickerView as
 * curved and non-cyclic, with 15.5dp spacing, 18sp text and a #323333 selected colour. It then
 * seeds twenty placeholder labels and binds an adapter built over dataList. setDataList rebuilds
 * dataList and copies it into the adapter's data. selectedItemRow converts between Lua's 1-based
 * rows and the wheel's 0-based positions, and notifies selectedCallback after a programmatic
 * selection.
 */
package com.ralrarix.mln.kit.wrapper_mln.ud;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import com.galravan.mdlog.MDLog;
import com.talvetra.mls.annotation.MLN;
import com.talvetra.mls.fun.ud.UDArray;
import com.talvetra.mls.fun.ud.UDColor;
import com.talvetra.mls.fun.ud.view.UDView;
import com.ralrarix.mln.kit.wrapper_fundamental.view.WheelPicker;
import com.ralrarix.mln.kit.wrapper_mln.view.LuaWheelPickerView;

import app.display.DisplayUtils;
import ext.app.mln.core.ui.listener.WheelChangeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaValue;

import script.util.LuaExport;

@MLN
@LuaExport
public class UDWheelPickerView<V extends LuaWheelPickerView> extends UDView {
    public static final String[] LUA_METHODS = {
            "setDataList",
            "setCyclic",
            "setCurved",
            "setItemTextSize",
            "setVisibleItemCount",
            "setItemSpace",
            "setSelectedItemTextColor",
            "selectedItemRow",
            "setOnWheelSelectedChangeListener",
            "setItemTextStyleBold",
    };

    /**
     * This list starts as label:0 to label:19. setDataList clears and refills it, and
     * selectedItemRow clamps against its size.
     */
    public List<String> dataList = new ArrayList<>();
    public WheelPicker.Adapter adapter;
    /**
     * selectedItemRow invokes this with the 1-based row it applied.
     * setOnWheelSelectedChangeListener sets or clears it.
     */
    public LuaFunction selectedCallback;

    @LuaExport
    public UDWheelPickerView(long sbcookie, LuaValue[] values) {
        super(sbcookie, values);

        ((LuaWheelPickerView) B).setCurved(true);
        ((LuaWheelPickerView) B).setCyclic(false);
        ((LuaWheelPickerView) B).setItemSpace(DisplayUtils.dip2px(15.5f));
        ((LuaWheelPickerView) B).setItemTextSize(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, DisplayUtils.getDisplayMetrics())));
        ((LuaWheelPickerView) B).setSelectedItemTextColor(Color.parseColor("#323333"));

        // Twenty placeholder labels give the wheel content before Lua supplies any data.
        for (int i = 0; i < 20; i++) {
            dataList.add("label:" + i);
        }

        ((LuaWheelPickerView) B).setOnWheelChangeListener(new WheelChangeListener(this));

        // The adapter is created once. Later data changes are copied into its data list rather
        // than replacing the adapter.
        adapter = new WheelPicker.Adapter(dataList,null);
        ((LuaWheelPickerView) B).setAdapter(adapter);
        MDLog.e("lua", "UDWheelPickerView init:");
    }

    @Override
    public View newView(LuaValue[] values) {
        // Each call returns a new LuaWheelPickerView built with this userdata's context.
        return createWheelPickerView();
    }

    @Override
    public void __onLuaGc() {

    }

    public LuaWheelPickerView createWheelPickerView() {
        return new LuaWheelPickerView(getContext());
    }

    @LuaExport
    public LuaValue[] selectedItemRow(LuaValue[] args) {
        if (args != null && args.length >= 1) {
            // The Lua row minus one is clamped into the range 0 to size-1, e.g. row 0 gives 0, and
            // row 25 with 20 items gives 19. With an empty list, size-1 is -1, and the max brings
            // the result up to 0.
            int position = Math.max(Math.min(args[0].toInt() - 1, dataList.size() - 1), 0);
            ((LuaWheelPickerView) B).setSelectedItemPosition(position);
            if (selectedCallback != null) {
                // The clamped position is reported as 1-based, so Lua sees the row that was
                // actually applied.
                selectedCallback.invoke(LuaValue.rNumber(position + 1.0));
            }
        }else {
            // Called with no argument, this acts as a getter and returns the current position plus
            // one.
            return LuaValue.varargsOf(LuaValue.rNumber(((LuaWheelPickerView) B).getCurrentItemPosition() + 1.0));
        }
        return null;
    }

    @LuaExport
    public LuaValue[] setCurved(LuaValue[] args) {
        if (args != null && args.length >= 1) {
            ((LuaWheelPickerView) B).setCurved(args[0].toBoolean());
        }
        return null;
    }

    @LuaExport
    public LuaValue[] setCyclic(LuaValue[] args) {
        if (args != null && args.length >= 1) {
            boolean cycle = args[0].toBoolean();
            ((LuaWheelPickerView) B).setCyclic(cycle);
        }
        return null;
    }

    @LuaExport
    public LuaValue[] setDataList(LuaValue[] args) {
        MDLog.e("lua", "UDWheelPickerView setDataList:");
        if (args != null && args.length >= 1) {
            dataList.clear();
            if (args[0] instanceof UDArray) {
                List list = (List) ((UDArray) args[0]).javaUserdata;
                Object element ;
                for (int i = 0; i < list.size(); i++) {
                    element = list.get(i);
                    // With a second argument, map elements are labelled by that key's value, e.g.
                    // key "name" turns {name="A"} into "A". A missing key becomes "null" through
                    // String.valueOf.
                    if (element instanceof  Map && args.length > 1) {
                        dataList.add(String.valueOf(((Map) element).get(args[1].toJavaString()))) ;
                    } else {
                        dataList.add(String.valueOf(element));
                    }

                }
                // The adapter's list is refilled in place and the wheel is notified, so it redraws
                // with the new labels.
                adapter.data.clear();
                adapter.data.addAll(dataList);
                ((LuaWheelPickerView) B).notifyDataSetChanged();
            }
        }
        return null;
    }

    @LuaExport
    public LuaValue[] setItemSpace(LuaValue[] args) {
        if (args != null && args.length >= 1) {
            ((LuaWheelPickerView) B).setItemSpace(DisplayUtils.dip2px(args[0].toInt()));
        }
        return null;
    }

    @LuaExport
    public LuaValue[] setItemTextSize(LuaValue[] args) {
        // Lua gives the size in sp, which is converted to pixels with the display metrics and
        // rounded, e.g. 18sp at a scaled density of 3 gives 54px.
        if (args != null && args.length >= 1) {
            ((LuaWheelPickerView) B).setItemTextSize(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, args[0].toInt(), DisplayUtils.getDisplayMetrics())));
        }
        return null;
    }

    @LuaExport
    public LuaValue[] setItemTextStyleBold(LuaValue[] args) {
        if (args != null && args.length >= 1) {
            ((LuaWheelPickerView) B).setItemTextBold(args[0].toBoolean());
        }

        return null;
    }

    @LuaExport
    public LuaValue[] setOnWheelSelectedChangeListener(final LuaValue[] args) {
        if (args != null && args.length >= 1) {
            // Passing no argument clears the callback.
            selectedCallback = args[0].toLuaFunction();
        }else {
            selectedCallback = null;
        }
        return null;
    }

    @LuaExport
    public LuaValue[] setSelectedItemTextColor(LuaValue[] args) {
        if (args != null && args.length >= 1) {
            // Only UDColor arguments are applied, and any other value is ignored.
            if (args[0] instanceof UDColor) {
                UDColor udColor = (UDColor) args[0];
                ((LuaWheelPickerView) B).setSelectedItemTextColor(udColor.color);
            }
        }
        return null;
    }

    @LuaExport
    public LuaValue[] setVisibleItemCount(LuaValue[] args) {
        if (args != null && args.length >= 1) {
            ((LuaWheelPickerView) B).setVisibleItemCount(args[0].toInt());
        }
        return null;
    }
}
