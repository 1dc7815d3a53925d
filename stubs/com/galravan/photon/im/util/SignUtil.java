// Stand-in for the Photon IM SDK's request signer (util.SignUtil): the hex MD5 of the text.
package com.galravan.photon.im.util;

import app.base.Md5Utils;

public final class SignUtil {
    private SignUtil() {
    }

    public static String sign(String text) {
        return Md5Utils.md5(text);
    }
}
