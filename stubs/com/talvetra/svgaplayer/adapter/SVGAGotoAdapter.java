// Stand-in for the SVGA player SDK: runs the action of a clicked area.
package com.talvetra.svgaplayer.adapter;

import android.content.Context;

public interface SVGAGotoAdapter {
    void executeGoto(Context context, String key, String action);
}
