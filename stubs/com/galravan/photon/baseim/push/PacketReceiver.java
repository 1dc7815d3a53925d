// Stand-in for the Photon SDK's packet hook (baseim.push.PacketReceiver): one kind of raw packet the push
// service receives.
package com.galravan.photon.baseim.push;

public interface PacketReceiver {
    void onReceivePacket(byte[] rawData);
}
