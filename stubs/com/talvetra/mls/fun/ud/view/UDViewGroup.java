// Stand-in for com.talvetra.mls.fun.ud.view.UDViewGroup of the maker's MLN Lua engine: a view userdata whose
// view holds the views of other view userdata.
package com.talvetra.mls.fun.ud.view;

import android.view.View;
import android.view.ViewGroup;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

public abstract class UDViewGroup<V extends ViewGroup> extends UDView<V> {
    public UDViewGroup(long L, LuaValue[] init) {
        super(L, init);
    }

    public UDViewGroup(Globals globals, V view) {
        super(globals, view);
    }

    @Override
    public View newView(LuaValue[] init) {
        return newViewGroup(init);
    }

    /** Makes the group view for a script's constructor call. */
    public abstract ViewGroup newViewGroup(LuaValue[] init);

    /** Script call addView(view [, index]): puts the view of a view userdata into this group. */
    public LuaValue[] addView(LuaValue[] args) {
        View child = ((UDView<?>) args[0]).getView();
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        if (args.length > 1 && args[1].isNumber()) {
            B.addView(child, args[1].toInt() - 1);
        } else {
            B.addView(child);
        }
        return null;
    }
}
