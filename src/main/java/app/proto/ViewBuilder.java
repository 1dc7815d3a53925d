/*
 * Builder for ViewMessage messages; the base class takes that type's frozen default instance as
 * its starting point.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ViewBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public ViewBuilder() {
        super(ViewMessage.defaultInstance);
    }
}
