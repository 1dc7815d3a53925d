/*
 * Lite protobuf builder started from the `ConfigMessage` default instance, adding no methods of
 * its own.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ProtoBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public ProtoBuilder() {
        super(ConfigMessage.defaultInstance);
    }
}
