/*
 * Exposes login state and privacy consent to Lua as static calls, with most methods delegating
 * straight to UserSession, which holds the user id, session id and token. login stores all three
 * values, then passes the user id to the GrowingIO analytics SDK and registers the push alias.
 * logout clears the session, then sends the top-most tracked activity to "MainFrame".
 * setAgreePrivacy persists consent, then starts SDK setup and the splash log.
 */
package com.normelix.yo.ud;

import android.app.Activity;
import android.content.Context;

import com.growingio.android.sdk.collection.AbstractGrowingIO;
import com.normelix.yo.MuaApplication;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;

import app.lifecycle.ActivityTracker;
import app.push.PushManager;
import app.routing.GotoRequest;
import app.session2.UserSession;
import app.startup.splash.SplashLog;
import app.storage.kv.KvFacade;

import java.util.List;

@MLN(type = MLN.Type.Static)
@LuaClass(isStatic = true)
public class UserManager {

    @LuaBridge
    public static boolean isAgreePrivacy() {
        return UserSession.isPrivacyAgreed();
    }

    @LuaBridge
    public static void setAgreePrivacy(boolean v) {
        // The consent flag is written before initSdks runs. SDK setup only happens when the app
        // context is a MuaApplication, but the splash log starts in either case.
        KvFacade.putValue("is_agree_privacy", v);
        if (MuaApplication.getAppContext() instanceof MuaApplication) {
            ((MuaApplication) MuaApplication.getAppContext()).initSdks();
        }
        SplashLog.INSTANCE.start();
    }

    @LuaBridge
    public static String getSessionId() {
        return UserSession.getSessionId();
    }

    @LuaBridge
    public static void saveSessionID(String sessionID) {
        UserSession.setSessionId(sessionID);
    }

    @LuaBridge
    public static String getToken() {
        return UserSession.getToken();
    }

    @LuaBridge
    public static void saveToken(String token) {
        UserSession.setToken(token);
    }

    @LuaBridge
    public static void saveUserId(String userID) {
        UserSession.setUserId(userID);
    }

    @LuaBridge
    public static String getUserID() {
        return UserSession.getUserId();
    }

    @LuaBridge
    public static boolean isLogin() {
        return UserSession.isLoggedIn();
    }

    @LuaBridge
    public static void login(String userID, String sessionID, String token) {
        UserSession.setUserId(userID);
        UserSession.setSessionId(sessionID);
        UserSession.setToken(token);
        // Analytics gets the user id only after all three session values are stored; registerAlias
        // takes no arguments and is called last.
        AbstractGrowingIO.getInstance().setUserId(userID);
        PushManager.registerAlias();
    }

    @LuaBridge
    public static String getUserName() {
        // Read from UserSession's shared preferences rather than through a getter, so a missing
        // name yields an empty string, never null; getUserAvatar works the same way.
        return UserSession.getSharedPrefs().getString("YO_PROFILE_NAME", "");
    }

    @LuaBridge
    public static String getUserAvatar() {
        return UserSession.getSharedPrefs().getString("YO_PROFILE_AVATAR", "");
    }

    @LuaBridge
    public static void logout() {
        UserSession.clearSession();
        List<Activity> stacks = ActivityTracker.activityStack;

        // Navigate to the main frame from the top-most activity.
        if (stacks.size() > 0) {
            // The last element of the tracked stack is taken as the top-most activity. With an
            // empty stack the session is still cleared, but no navigation happens.
            Context c = stacks.get(stacks.size() - 1);
            GotoRequest.GotoExecutor executor = new GotoRequest.GotoExecutor("MainFrame", c);
            executor.execute();
        }
    }
}
