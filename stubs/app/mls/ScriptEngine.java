// Stand-in for the script engine of the maker's MLN Lua engine (minified e.a.s.m_2), the object a Lua state
// (Globals.engine) runs for: the Android context, the host page, the script's URL and the value converter.
package app.mls;

import android.content.Context;

import app.mls.convert.JavaValueConverter;

public class ScriptEngine {
    public Context context;
    /** The page (activity or fragment) that shows the script. */
    public Object host;
    /** URL of the script that runs. */
    public String url;
    /** Converts Java values the built-in conversion doesn't know; may be null. */
    public JavaValueConverter valueConverter;

    public ScriptEngine(Context context, Object host, String url) {
        this.context = context;
        this.host = host;
        this.url = url;
    }
}
