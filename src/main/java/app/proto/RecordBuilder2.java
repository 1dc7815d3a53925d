/*
 * Builder for RecordMessage2 messages; the base class takes that type's frozen default instance as
 * its starting point.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class RecordBuilder2 extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public RecordBuilder2() {
        super(RecordMessage2.defaultInstance);
    }
}
