/*
 * Exposes static device helpers to Lua scripts as a singleton: a user agent built for a URL path,
 * and an OAID read from the key-value store under "MLN_KIT_OAID". requestOAID creates one shared
 * SecurityCheck in CallbackRegistry on first use and runs it with the application context. When a
 * script callback is given, it first stores a pending action that will read the stored OAID and
 * hand it to that callback. getOAID reads the same key directly, with no check.
 */
package com.ralrarix.mln.kit.wrapper_fundamental.ud;

import android.app.Application;
import android.content.Context;

import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;

import app.security.CallbackRegistry;
import app.security.SecurityApplication;
import app.security.SecurityCheck;
import app.security.SecurityResultCallback;
import app.security.UserAgentUtil;

import app.storage.kv.KvFacade;
import app.mls.core.ScriptFunction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@MLN(type = MLN.Type.Static)
@LuaClass(isSingleton = true, isStatic = true)
public class LTDeviceUtil {

    @LuaBridge
    public static String getUserAgent(String urlPath) {
        return UserAgentUtil.buildUserAgent(urlPath);
    }

    @LuaBridge(@LuaBridge.Func(params = @LuaBridge.Type(value = Function1.class, name = "callback", typeArgs = {String.class, Unit.class})))
    public static void requestOAID(ScriptFunction callback) {
        if (callback != null) {
            // This is a single static slot, so a second request replaces the first request's
            // callback. The action reads the store only when it runs, so the callback gets the
            // value stored at that moment.
            CallbackRegistry.pendingAction = () -> {
                String oaid = KvFacade.getString("MLN_KIT_OAID", "");
                callback.invoke(oaid);
                return null;
            };
            // The check object is built once and reused by later calls in both branches.
            if (CallbackRegistry.securityCheck == null) {
                CallbackRegistry.securityCheck = new SecurityCheck(new SecurityResultCallback());
            }
            Application appInstance = SecurityApplication.appInstance;
            Context applicationContext = appInstance != null ? appInstance.getApplicationContext() : null;
            SecurityCheck securityCheck = CallbackRegistry.securityCheck;
            // Before SecurityApplication.appInstance is set, no check runs; a pending action stays
            // stored.
            if (applicationContext != null && securityCheck != null) {
                // The flag passed to check is true here and false in the no-callback branch, so it
                // tells the check whether a callback is waiting.
                securityCheck.check(applicationContext, true);
            }
        } else {
            if (CallbackRegistry.securityCheck == null) {
                CallbackRegistry.securityCheck = new SecurityCheck(new SecurityResultCallback());
            }
            Application appInstance = SecurityApplication.appInstance;
            Context applicationContext = appInstance != null ? appInstance.getApplicationContext() : null;
            SecurityCheck securityCheck = CallbackRegistry.securityCheck;
            if (applicationContext != null && securityCheck != null) {
                securityCheck.check(applicationContext, false);
            }
        }
    }

    @LuaBridge
    public static String getOAID() {
        // The empty string is the default passed to the store when the key is absent.
        return KvFacade.getString("MLN_KIT_OAID", "");
    }

}
