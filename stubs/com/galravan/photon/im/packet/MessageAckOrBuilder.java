// Stand-in for the Photon IM SDK protocol interface MessageAckOrBuilder, implemented by the message-ack packets such as DelMsg.
package com.galravan.photon.im.packet;

import com.google.protobuf.MessageLiteOrBuilder;

public interface MessageAckOrBuilder extends MessageLiteOrBuilder {
}
