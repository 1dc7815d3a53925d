// Stand-in for the maker's XE engine (com.momo.xeengine): the engine's global settings (context, added modules).
package com.momo.xeengine;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class XEnginePreferences {
    public static Context applicationContext;
    public static final List<Object> engineModules = new ArrayList<>();

    public static void setApplicationContext(Context context) {
        applicationContext = context == null ? null : context.getApplicationContext();
    }

    public static void AddEngineModule(Object module) {
        synchronized (engineModules) {
            if (!engineModules.contains(module)) {
                engineModules.add(module);
            }
        }
    }
}
