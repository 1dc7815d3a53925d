// Stand-in for the Photon IM SDK protocol interface ImPacketOrBuilder, implemented by ImPacket.
package com.galravan.photon.im.packet;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ImPacketOrBuilder extends MessageLiteOrBuilder {
}
