/*
 * Lua userdata for one-step phone login, bound to the Globals it was created with. getNum
 * initialises the auth SDK from the application and, if that succeeds, requests the phone number,
 * passing success and value to the Lua callback. loginAuth starts authorisation only when the
 * static flag OneStepLoginState.numberOffered is true; otherwise it shows a toast and returns.
 */
package com.ralrarix.mln.kit.wrapper_onestep_login.ud;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.galravan.authlib.AuthManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;

import app.mls.ScriptEngine;
import app.mls.core.ScriptFunction;
import login.api.LoginCallback;
import app.bridge.app.BridgeApplication;
import kit.login.onestep.wrapper.number.OfferNumberListener;
import kit.login.onestep.wrapper.number.OneStepLoginState;

import org.luaj.vm2.Globals;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

@LuaClass
@MLN
public class OneStepLogin {

    public Globals globals;

    public OneStepLogin(Globals globals) {
        this.globals = globals;
    }

    /**
     * Returns null when the Globals have no script engine; getNum's instanceof test and
     * loginAuth's null check both handle that case.
     */
    public Context getContext() {
        ScriptEngine scriptEngine = globals.engine;
        return scriptEngine != null ? scriptEngine.context : null;
    }

    @LuaBridge
    public void getNum(ScriptFunction callback) {
        // With no engine or a context that is not an Activity, nothing happens and the callback is
        // never called.
        if (getContext() instanceof Activity) {
            // 初始化SDK的环境
            Activity context = (Activity) getContext();
            Intrinsics.checkNotNullParameter(context, "context");
            // This throws when callback is null, as it is when Lua passes nil.
            Intrinsics.checkNotNullParameter(callback, "callback");
            int errorCode = AuthManager.getInstance().init(BridgeApplication.Companion.getSdk());
            // An init result of -1 is reported to Lua as false with a message, and no number is
            // requested.
            if (errorCode == -1) {
                callback.invoke(Boolean.FALSE, "初始化失败");
            } else {
                // 获取手机号
                int cacheValidTime = 8 * 1000;
                // The init result is handed to OfferNumberListener; the lambda drops callbackId
                // and forwards only success and value.
                AuthManager.getInstance().offerNumber(new OfferNumberListener((success, value, callbackId) -> callback.invoke(success, value), errorCode), cacheValidTime);
            }
        }
    }

    @LuaBridge(@LuaBridge.Func(
            params = @LuaBridge.Type(value = Function1.class, name = "onFailed", typeArgs = {String.class, Unit.class})))
    public void loginAuth(ScriptFunction callback) {
        // 预取号未成功时提示并返回
        if (!OneStepLoginState.numberOffered) {
            Context context = getContext();
            if (context != null) {
                Toast toast = Toast.makeText(context, "预取号未成功", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
            return;
        }
        AuthManager.getInstance().loginAuth(new LoginAuthListener(callback));
    }

    /** The login callback the carrier's token (as JSON) goes to. */
    public static class LoginAuthListener implements LoginCallback {
        public final ScriptFunction callback;

        public LoginAuthListener(ScriptFunction callback) {
            this.callback = callback;
        }
    }

}
