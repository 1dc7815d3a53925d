// Stand-in for the SVGA player SDK: the answer of a resource load.
package com.talvetra.svgaplayer.adaptercallback;

public interface SVGAResLoadCallBack {
    void onResLoadSuccess(String path);

    void onResLoadFail();
}
