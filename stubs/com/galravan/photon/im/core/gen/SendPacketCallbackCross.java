// Stand-in for the Photon IM SDK's native core (JNI "Cross" layer): the hook that receives one send result.
package com.galravan.photon.im.core.gen;

public abstract class SendPacketCallbackCross {
    public abstract void method(int code, String message, long time, long extra);
}
