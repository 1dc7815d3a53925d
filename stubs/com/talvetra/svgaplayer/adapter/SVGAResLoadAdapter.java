// Stand-in for the SVGA player SDK: fetches a remote .svga file into a local path.
package com.talvetra.svgaplayer.adapter;

import com.talvetra.svgaplayer.adaptercallback.SVGAResLoadCallBack;

public interface SVGAResLoadAdapter {
    void loadSVGARes(boolean isHigh, String url, SVGAResLoadCallBack callBack);
}
