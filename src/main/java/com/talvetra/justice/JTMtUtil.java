/*
 * Declares static native methods on a NativeLoader subclass; two take resource names and return a
 * long handle, the rest take that handle plus either a Bitmap or a raw byte buffer with width,
 * height and pixel format index.
 */
package com.talvetra.justice;

import android.graphics.Bitmap;
import android.util.Pair;

import app.common.justice.NativeLoader;

import java.util.List;

public final class JTMtUtil extends NativeLoader {


    public static native long c1(String resourceName, String[] subResourceNames);

    public static native long c2(List<Pair<String, String>> subResourceNameWithStartTime);

    /**
     * Justice.isSpamImage passes its Bitmap here with the engine handle; ism2 takes the raw byte
     * form.
     */
    public static native boolean ism1(long handle, Bitmap bitmap);

    public static native boolean ism2(long handle, byte[] bytes, int width, int height, int pixelFormat);

    public static native String r1(long handle, Bitmap bitmap, int options);

    public static native String r2(long handle, byte[] bytes, int width, int height, int pixelFormat, int options);

    public static native String v();

    public static native void rm(long handle);
}
