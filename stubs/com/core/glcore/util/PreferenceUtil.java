// Stand-in for the maker's GL/vision helpers (com.core.glcore.util): the engine's default shared preferences.
package com.core.glcore.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtil {
    public static SharedPreferences getDefault(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return getDefault(context).edit();
    }
}
