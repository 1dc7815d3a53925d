package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class CatalogBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public CatalogBuilder() {
        // Starts from the shared frozen CatalogMessage prototype, map included.
        super(CatalogMessage.defaultInstance);
    }
}
