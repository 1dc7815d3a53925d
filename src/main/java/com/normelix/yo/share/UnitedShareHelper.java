/*
 * Opens a share dialog when a Lua script asks for one. showSharePanel takes a map from its first
 * argument, wraps it as share parameters and shows the dialog on the script engine's host
 * activity.
 */
package com.normelix.yo.share;

import androidx.fragment.app.FragmentActivity;

import com.galravan.mdlog.MDLog;
import com.normelix.yo.share.view.ShareDialog;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;
import com.talvetra.mls.fun.ud.UDMap;

import app.mls.ScriptEngine;
import app.startup.dialog.DialogFragmentKt;
import app.share.dialog.ShareParams;

import java.util.Map;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

@LuaClass
@MLN
public class UnitedShareHelper {

    public Globals globals;

    public UnitedShareHelper(Globals globals){
        this.globals = globals;
    }

    @LuaBridge
    public void showSharePanel(LuaValue[] params){

        UDMap udMap = null;

        // Only the first argument is read, and the call does nothing when there are no arguments
        // or the argument unwraps to null.
        if(0 != params.length) {

            Object o = params[0];
            LuaValue luaValue = (LuaValue) o;
            udMap = (UDMap) luaValue.toUserdata();
        }

        if(udMap == null) {
            return;
        }

        try {

            ScriptEngine scriptEngine = globals.engine;
            // The dialog needs a FragmentActivity's fragment manager, so with no engine or another
            // kind of host nothing is shown.
            if(scriptEngine != null && scriptEngine.host instanceof FragmentActivity) {

                ShareDialog shareDialog = new ShareDialog();
                shareDialog.setListener(new ShareParams( (Map) udMap.javaUserdata ));

                DialogFragmentKt.showSafely(
                    shareDialog,
                    ((FragmentActivity) globals.engine.host).getSupportFragmentManager(),
                    "share_panel"
                );

            }

        } catch(Exception e) {
            // Errors while building or showing the dialog are logged and not passed back to the
            // script.
            MDLog.printErrStackTrace("UnitSharedHelper_", e);
        }

    }

}
