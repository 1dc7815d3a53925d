// Stand-in for com.talvetra.mls.fun.lt.SINavigator of the maker's MLN Lua engine: the script's Navigator (one per
// Lua state), which opens and closes pages from the page's activity.
package com.talvetra.mls.fun.lt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Map;

import org.luaj.vm2.Globals;

public class SINavigator {
    public final Globals globals;

    public SINavigator(Globals globals) {
        this.globals = globals;
    }

    /** The activity that shows the script, or null. */
    public Activity getActivity() {
        if (globals == null || globals.engine == null) {
            return null;
        }
        if (globals.engine.host instanceof Activity) {
            return (Activity) globals.engine.host;
        }
        return globals.engine.context instanceof Activity ? (Activity) globals.engine.context : null;
    }

    /** Enter animation of an animation type; 0 (none) for type 0. */
    public int enterAnimation(int animationType) {
        return animationType == 0 ? 0 : android.R.anim.fade_in;
    }

    /** Exit animation of an animation type; 0 (none) for type 0. */
    public int exitAnimation(int animationType) {
        return animationType == 0 ? 0 : android.R.anim.fade_out;
    }

    /** Opens the page's URL with the activity that handles it. */
    public void gotoPage(String page, Map bundle, int animationType) {
        Activity activity = getActivity();
        Context context = activity != null ? activity : (globals != null && globals.engine != null ? globals.engine.context : null);
        if (context == null || page == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(page));
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (activity != null && animationType != 0) {
            activity.overridePendingTransition(enterAnimation(animationType), exitAnimation(animationType));
        }
    }

    public void gotoAndCloseSelf(String page, Map bundle, int animationType) {
        gotoPage(page, bundle, animationType);
        closeSelf(animationType);
    }

    public void closeSelf(int animationType) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.finish();
        if (animationType != 0) {
            activity.overridePendingTransition(0, exitAnimation(animationType));
        }
    }
}
