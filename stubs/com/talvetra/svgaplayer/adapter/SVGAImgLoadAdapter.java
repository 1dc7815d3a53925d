// Stand-in for the SVGA player SDK: loads a bitmap to insert into an animation.
package com.talvetra.svgaplayer.adapter;

import android.content.Context;

import com.talvetra.svgaplayer.adaptercallback.SVGAImgLoadCallBack;

public interface SVGAImgLoadAdapter {
    void loadSVGAImg(String url, SVGAImgLoadCallBack callBack);

    void loadSVGAImg(Context context, String url, SVGAImgLoadCallBack callBack);
}
