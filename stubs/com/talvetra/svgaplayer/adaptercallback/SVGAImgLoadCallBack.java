// Stand-in for the SVGA player SDK: the answer of an image load.
package com.talvetra.svgaplayer.adaptercallback;

import android.graphics.Bitmap;

public interface SVGAImgLoadCallBack {
    void onImgLoadSuccess(Bitmap bitmap);

    void onImgLoadFail();
}
