// Stand-in for the SVGA player SDK: the global setup (application context and the app's load, thread and
// goto adapters).
package com.talvetra.svgaplayer.setting;

import android.content.Context;

import com.talvetra.svgaplayer.adapter.SVGAGotoAdapter;
import com.talvetra.svgaplayer.adapter.SVGAImgLoadAdapter;
import com.talvetra.svgaplayer.adapter.SVGAResLoadAdapter;
import com.talvetra.svgaplayer.adapter.SVGAThreadAdapter;

public final class SVGASetting {
    private static final SVGASetting INSTANCE = new SVGASetting();

    private Context applicationContext;
    private SVGAImgLoadAdapter imgLoadAdapter;
    private SVGAResLoadAdapter resLoadAdapter;
    private SVGAThreadAdapter threadAdapter;
    private SVGAGotoAdapter gotoAdapter;

    private SVGASetting() {
    }

    public static SVGASetting init() {
        return INSTANCE;
    }

    public static SVGASetting get() {
        return INSTANCE;
    }

    public SVGASetting setApplicationContext(Context context) { applicationContext = context; return this; }
    public SVGASetting setSVGAImgLoadAdapter(SVGAImgLoadAdapter adapter) { imgLoadAdapter = adapter; return this; }
    public SVGASetting setSVGAResLoadAdapter(SVGAResLoadAdapter adapter) { resLoadAdapter = adapter; return this; }
    public SVGASetting setSVGAThreadAdapter(SVGAThreadAdapter adapter) { threadAdapter = adapter; return this; }
    public SVGASetting setSVGAGotoAdapter(SVGAGotoAdapter adapter) { gotoAdapter = adapter; return this; }

    public Context getApplicationContext() { return applicationContext; }
    public SVGAImgLoadAdapter getSVGAImgLoadAdapter() { return imgLoadAdapter; }
    public SVGAResLoadAdapter getSVGAResLoadAdapter() { return resLoadAdapter; }
    public SVGAThreadAdapter getSVGAThreadAdapter() { return threadAdapter; }
    public SVGAGotoAdapter getSVGAGotoAdapter() { return gotoAdapter; }
}
