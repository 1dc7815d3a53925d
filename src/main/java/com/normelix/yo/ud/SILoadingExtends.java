/*
 * Gives Lua one loading dialog per script environment. The dialog is built lazily from the
 * engine's context the first time show or the cancel setting needs it, and is then reused. Lua can
 * change its text, hide it, set whether a touch outside cancels it, and register a callback to run
 * when the user cancels it.
 */
package com.normelix.yo.ud;

import android.content.Context;
import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.normelix.yo.view.LoadingDialog;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;

import app.util.CoroutineUtils;

import app.mls.ScriptEngine;
import app.mls.core.ScriptFunction;

import org.luaj.vm2.Globals;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@MLN(type = MLN.Type.Singleton)
@LuaClass(isSingleton = true)
public class SILoadingExtends {
    public LoadingDialog loadingDialog;
    public Globals globals;

    public ScriptFunction cancelCallback;

    public SILoadingExtends(Globals globals) {
        this.globals = globals;

    }

    /**
     * Does nothing when a dialog already exists or no engine context is available; in the latter
     * case loadingDialog stays null.
     */
    public final void ensureDialog() {
        if (loadingDialog != null) return;
        ScriptEngine engine = globals.engine;
        Context context = engine != null ? engine.context : null;
        if (context == null) return;

        loadingDialog = new LoadingDialog(context, "", false);
        loadingDialog.setCanceledOnTouchOutside(false);
        // cancelCallback is read at cancel time, so a callback set after the dialog was built
        // still applies.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (cancelCallback != null) {
                    cancelCallback.invoke();
                }
            }
        });
    }

    @LuaBridge
    public void show(String text) {
        // If no dialog could be created, setContent throws here and the outer catch only logs it.
        try {
            ensureDialog();
            loadingDialog.setContent(text);
            try {
                // Errors from showing are passed to CoroutineUtils.createFailure and go no
                // further.
                loadingDialog.show();
                VdsAgent.showDialog(loadingDialog);
            } catch (Throwable t) {
                CoroutineUtils.createFailure(t);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @LuaBridge
    public void hide() {
        // Calling hide before any dialog exists ends in the catch with a logged stack trace.
        try {
            loadingDialog.dismissSafely();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lua calls this as cancel. It creates the dialog if needed, so the setting can be made before
     * show.
     */
    @LuaBridge(alias = "cancel")
    public void setCanceledOnTouchOutside(boolean b) {
        ensureDialog();
        loadingDialog.setCanceledOnTouchOutside(b);
    }

    @LuaBridge({@LuaBridge.Func(params = @LuaBridge.Type(value = Function0.class, typeArgs = Unit.class))})
    public void setOnCancelCallBack(ScriptFunction callback) {
        cancelCallback = callback;
    }


}
