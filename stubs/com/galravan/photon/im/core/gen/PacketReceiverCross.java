// Stand-in for the Photon IM SDK's native core (JNI "Cross" layer): the hook that receives raw packets.
package com.galravan.photon.im.core.gen;

public abstract class PacketReceiverCross {
    public abstract void method(byte[] data, long length);
}
