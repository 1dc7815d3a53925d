package app.devtools;

import android.content.Context;

import app.context.AppContext;

/** The developer tools' own stored settings (the debug IDE's address), kept in the "devtools" preferences. */
public final class Settings {
    public static final Settings instance = new Settings();

    private Settings() {
    }

    public void putString(String key, String value) {
        AppContext.getContext().getSharedPreferences("devtools", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
