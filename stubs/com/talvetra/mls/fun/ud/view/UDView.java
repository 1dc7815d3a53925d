// Stand-in for com.talvetra.mls.fun.ud.view.UDView of the maker's MLN Lua engine: a userdata that owns an Android
// view; the subclass makes the view (newView) when a script creates the userdata.
package com.talvetra.mls.fun.ud.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

public abstract class UDView<V extends View> extends LuaUserdata {
    /** The view. */
    public V B;

    public UDView(long L, LuaValue[] init) {
        super(L, init);
        B = (V) newView(init);
        javaUserdata = B;
    }

    public UDView(Globals globals, V view) {
        super(globals, view);
        B = view;
    }

    /** Makes the view for a script's constructor call. */
    public abstract View newView(LuaValue[] init);

    /** The context the view lives in: the engine's, else the view's. */
    public Context getContext() {
        if (globals != null && globals.engine != null && globals.engine.context != null) {
            return globals.engine.context;
        }
        return B != null ? B.getContext() : null;
    }

    /** The view. */
    public V getView() {
        return B;
    }

    /** The view's width in pixels: its layout width when one is set, else its laid-out width. */
    public int getWidth() {
        ViewGroup.LayoutParams lp = B.getLayoutParams();
        if (lp != null && lp.width >= 0) {
            return lp.width;
        }
        return B.getWidth();
    }

    /** Sets the view's layout width in pixels, a fraction rounded up so that text of that width fits. */
    public void setWidth(float width) {
        int w = (int) Math.ceil(width);
        ViewGroup.LayoutParams lp = B.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            lp.width = w;
        }
        B.setLayoutParams(lp);
    }

    /** The script's maxWidth call; the engine's layout is not stood in for, so only subclasses act on it. */
    public LuaValue[] setMaxWidth(LuaValue[] p) {
        return null;
    }

    /** The script's view animation call; subclasses with their own animation override it. */
    public LuaValue[] startAnimation(LuaValue[] args) {
        return null;
    }
}
