/*
 * Extends the platform navigator with page moves Lua can call. These open a Lua page from a cached
 * script path, route to a named page, close the current page with an exit animation, and finish
 * pages found by URL in ActivityTracker's activity stack. Context comes from the engine on globals
 * and the current page from getActivity(). The close and goto methods share closeWithAnimation,
 * and transitions come from the inherited enterAnimation and exitAnimation.
 */
package com.normelix.yo.ud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talvetra.mls.InitData;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;
import com.talvetra.mls.fun.lt.SINavigator;

import app.routing.GotoRequest;
import app.ixlato.util.LuaUtils;
import app.lifecycle.ActivityTracker;
import app.mln.event.url.UrlViewCallback;

import com.ralrarix.mln.kit.wrapper_mln.fundamental.MuaActivity;
import app.mls.ScriptEngine;
import app.mls.core.ScriptFunction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

@MLN(type = MLN.Type.Singleton)
@LuaClass(isSingleton = true)
public class SINavigatorExtends extends SINavigator {
    public SINavigatorExtends(Globals globals, LuaValue[] var) {
        super(globals);
    }

    @Override
    public void closeSelf(int animationType) {

        // No-op when getActivity() returns null. finish() runs first, then the exit transition is overridden
        // only when exitAnimation(animationType) is non-zero, with no enter animation.
        Activity activity = getActivity();
        if (activity == null) return;

        activity.finish();

        int closeAnimation = exitAnimation(animationType);
        if (closeAnimation != 0) {
            activity.overridePendingTransition(0, closeAnimation);
        }
    }



    @LuaBridge
    public void gotoLuaCodePage( Map bundle, int animationType) {

        // bundle must be non-null here. The call returns without starting anything when the engine
        // or its context is missing; otherwise lua_runpath is mapped to its cache location,
        // wrapped in InitData with flag 1 and opened in a new MuaActivity.
        String path = (String) bundle.get("lua_runpath");
        ScriptEngine engine = globals.engine;
        Context context = engine != null ? engine.context : null;
        if (context == null) return;

        Intent intent = new Intent(context, MuaActivity.class);
        path = LuaUtils.getCachePath(path);
        InitData initData = new InitData(path);
        initData.addFlag(1);
        intent.putExtras(LuaUtils.createInitBundle(initData));

        context.startActivity(intent);
    }

    @Override
    @LuaBridge
    public void gotoAndCloseSelf(String page, Map bundle, int animationType) {
        // Finishing comes first, then routing; each step looks up getActivity() on its own.
        closeWithAnimation(animationType);

        gotoPage(page, bundle, animationType);
    }


    @Override
    @LuaBridge
    public void gotoPage( String page, Map bundle, int animationType) {
        // from and the whole bundle ride on the request. A null bundle leaves both from and extras
        // null, and a missing engine passes a null context to the executor.
        Object from = bundle != null ? bundle.get("from") : null;
        ScriptEngine engine = globals.engine;
        GotoRequest.GotoExecutor executor = new GotoRequest.GotoExecutor(page,
                engine != null ? engine.context : null);
        GotoRequest request = executor.request;
        request.from = from != null ? from.toString() : null;
        request.extras = bundle;

        Object toastType = bundle != null ? bundle.get("toastType") : null;
        if (toastType != null) {
            try {
                // the clamped value is not applied to the request
                int type = Math.max(Integer.parseInt(toastType.toString()), 0);
                // For example, "7" becomes 3 and "-2" becomes 0, while a non-number such as "x" is
                // skipped by the catch.
                type = Math.min(3, type);
            } catch (NumberFormatException ignore) {
            }
        }
        executor.execute();

        // animationType 0 keeps the default transition; otherwise enterAnimation supplies the enter animation
        // and exitAnimation the exit.
        if (animationType == 0) return;
        Activity activity = getActivity();
        if (activity != null) {
            activity.overridePendingTransition(enterAnimation(animationType), exitAnimation(animationType));
        }
    }

    /**
     * Same steps as closeSelf; used by gotoAndCloseSelf and closeSelfWithCallback.
     */
    public final void closeWithAnimation(int animationType) {
        Activity activity = getActivity();
        if (activity == null) return;

        activity.finish();

        int closeAnimation = exitAnimation(animationType);
        if (closeAnimation != 0) {
            activity.overridePendingTransition(0, closeAnimation);
        }
    }

    @LuaBridge
    public void closeSelfWithCallback( int animationType, ScriptFunction callback) {
        closeWithAnimation(animationType);
        // The callback runs right after finish() is requested, before the activity is actually
        // gone, and also when there was no activity to close.
        if (callback != null) {
            callback.invoke();
        }
    }

    /**
     * Finishes only the first Lua page in ActivityTracker order whose URL contains page as a
     * substring; for example, "chat" matches "group_chat". An empty page returns false.
     */
    @LuaBridge
    public boolean remove( String page) {
        if(TextUtils.isEmpty(page)){
            return false;
        }
        Activity targetActivity = null;
        boolean isFound = false;
        // The loop walks the whole stack, but isFound stops later matches from replacing the first
        // one.
        for(Activity activity: ActivityTracker.activityStack){
            if (!isFound && activity instanceof UrlViewCallback){
                String pageName = ((UrlViewCallback) activity).getUrl();
                if(!TextUtils.isEmpty(pageName) && pageName.contains(page)){
                    targetActivity = activity;
                    isFound = true;
                }
            }
        }
        if(targetActivity != null){
            targetActivity.finish();
            return true;
        }
        return false;
    }

    @LuaBridge
    public boolean closeToLuaPageFinished( String page) {
        // An empty or null page returns false without scanning.
        if(TextUtils.isEmpty(page)){
            return false;
        }
        // Collects every activity after the first page whose URL contains page, but not the match
        // itself.
        List<Activity> targetActivities = new ArrayList<>();
        boolean isFound = false;
        for(Activity activity: ActivityTracker.activityStack){
            // Before the match, activities that are not Lua pages are skipped; once found, every
            // later activity takes the else branch, whether or not it is a Lua page.
            if (!isFound && activity instanceof UrlViewCallback){
                String pageName = ((UrlViewCallback) activity).getUrl();
                if(!TextUtils.isEmpty(pageName) && pageName.contains(page)){
                    isFound = true;
                }
            }else if(isFound){
                targetActivities.add(activity);
            }
        }
        if(targetActivities.size() > 0){
            // Finishes from the end of the list backwards. For a stack [A, B with URL "home", C,
            // D] and page "home", D and then C are finished, B stays, and true is returned; if the
            // match is last, nothing is finished and false is returned.
            for(int i=targetActivities.size()-1; i >= 0; --i){
                Activity activity = targetActivities.get(i);
                if(activity != null){
                    activity.finish();
                }
            }
            return true;
        }
        return false;
    }
}
