// Stand-in for com.talvetra.mls.fun.globals.UDIxlaTo of the maker's MLN Lua engine: the root view container of a
// Lua page (the script's window).
package com.talvetra.mls.fun.globals;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talvetra.mls.fun.ud.view.UDViewGroup;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

public class UDIxlaTo extends UDViewGroup<ViewGroup> {
    public UDIxlaTo(Globals globals, ViewGroup root) {
        super(globals, root);
    }

    public UDIxlaTo(long L, LuaValue[] init) {
        super(L, init);
    }

    @Override
    public ViewGroup newViewGroup(LuaValue[] init) {
        return new FrameLayout(getContext());
    }
}
