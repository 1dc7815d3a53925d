// Stand-in for the Photon IM SDK's native core (JNI "Cross" layer): the hook that receives the auth result.
package com.galravan.photon.im.core.gen;

import java.util.HashMap;

public abstract class AuthCallbackCross {
    public abstract void method(int code, String message, String redirectHost, HashMap<String, String> extras, long elapsed);
}
