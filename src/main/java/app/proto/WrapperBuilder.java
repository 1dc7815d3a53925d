/*
 * Builder whose starting message is Metadata.DEFAULT_INSTANCE; it adds no methods of its own.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class WrapperBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public WrapperBuilder() {
        super(Metadata.DEFAULT_INSTANCE);
    }
}
