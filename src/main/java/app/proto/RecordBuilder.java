/*
 * Builder seeded with the frozen RecordMessage default instance; RecordMessage's NEW_BUILDER case
 * creates it.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class RecordBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public RecordBuilder() {
        super(RecordMessage.defaultInstance);
    }
}
