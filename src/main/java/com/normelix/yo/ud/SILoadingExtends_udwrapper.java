/*
 * Exposes the loading singleton to Lua. methods lists the names Lua can call, each bridged method
 * unpacks its LuaValue arguments and calls SILoadingExtends, and Lua's cancel maps to
 * setCanceledOnTouchOutside. When Lua collects the userdata, __onLuaGc tears down what the helper
 * holds, so the dialog and callback do not outlive the script.
 */
package com.normelix.yo.ud;

import android.app.Dialog;

import com.talvetra.mls.annotation.CreatedByApt;

import app.mls.convert.JavaValueConverter;
import app.mls.core.ScriptFunction;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

import script.util.LuaExport;

@CreatedByApt
@LuaExport
public class SILoadingExtends_udwrapper extends LuaUserdata {

    public SILoadingExtends_udwrapper(Globals g, Object obj) {
        super(g, obj);
    }

    public static final String[] methods = {"show", "cancel", "setOnCancelCallBack", "hide"};

    @Override
    public SILoadingExtends getJavaUserdata() {
        return (SILoadingExtends) this.javaUserdata;
    }

    public Object newUserdata(LuaValue[] args) {

        // Uses this userdata's own globals, so the helper reaches the same engine context.
        return new SILoadingExtends(globals);
    }

    @Override
    @LuaExport
    public boolean __onLuaEq(Object obj) {
        return equals(obj);
    }

    @Override
    @LuaExport
    public void __onLuaGc() {
        // The reference is cleared first. Then the Lua callback is destroyed, a showing dialog is
        // dismissed, and globals is dropped so the helper no longer reaches the engine.
        if (javaUserdata != null) {
            SILoadingExtends loading = (SILoadingExtends) javaUserdata;
            javaUserdata = null;
            ScriptFunction callback = loading.cancelCallback;
            if (callback != null) {
                callback.destroy();
            }
            Dialog dialog = loading.loadingDialog;
            // Only a dialog that is on screen is dismissed; a hidden one is left as it is.
            if (dialog != null && dialog.isShowing()) {
                loading.loadingDialog.dismissSafely();
            }
            loading.globals = null;
        }
        super.__onLuaGc();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (obj.getClass() != getClass()) {
            return false;
        }

        if (this.javaUserdata != null) {
            return this.javaUserdata.equals(((LuaUserdata) obj).getJavaUserdata());
        } else {
            return ((LuaUserdata) obj).getJavaUserdata() == null;
        }
    }

    @LuaExport
    public LuaValue[] show(LuaValue[] v) {

        String text = null;
        // A non-string first argument, such as a number, shows the dialog with null text.
        if (v.length > 0) {
            text = v[0].isString() ? v[0].toJavaString() : null;
        }

        ((SILoadingExtends) this.javaUserdata).show(text);

        return null;
    }

    @LuaExport
    public LuaValue[] cancel(LuaValue[] v) {

        // Expects at least one argument. Lua truth rules apply, so only nil and false give false,
        // while 0 gives true.
        boolean b = v[0].toBoolean();

        ((SILoadingExtends) this.javaUserdata).setCanceledOnTouchOutside(b);

        return null;
    }

    @LuaExport
    public LuaValue[] setOnCancelCallBack(LuaValue[] v) {

        ScriptFunction callback = null;
        // nil or no argument clears the callback, so a later cancel runs nothing.
        if (v.length > 0 && !v[0].isNil()) {
            callback = JavaValueConverter.of(getGlobals()).toJava(v[0], ScriptFunction.class);
        }

        ((SILoadingExtends) this.javaUserdata).setOnCancelCallBack(callback);

        return null;
    }

    @LuaExport
    public LuaValue[] hide(LuaValue[] v) {

        ((SILoadingExtends) this.javaUserdata).hide();

        return null;
    }

    @Override
    @LuaExport
    public String toString() {
        return String.valueOf(javaUserdata);
    }

    /**
     * A new helper is built for each construction.
     */
    public SILoadingExtends_udwrapper(long l, LuaValue[] values) {
        super(l, values);
        javaUserdata = newUserdata(values);
    }

}
