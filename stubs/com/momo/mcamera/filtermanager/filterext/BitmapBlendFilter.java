// Stand-in for the maker's camera engine (com.momo.mcamera.filtermanager.filterext): a filter that blends a bitmap
// over the frame; keeps the bitmap (nothing is drawn without GL).
package com.momo.mcamera.filtermanager.filterext;

import android.graphics.Bitmap;

import project.android.imageprocessing.filter.BasicFilter;

public class BitmapBlendFilter extends BasicFilter {
    public Bitmap blendBitmap;

    public void setBlendBitmap(Bitmap bitmap) {
        this.blendBitmap = bitmap;
    }
}
