package app.proto;

import com.google.protobuf.GeneratedMessageLite;

/** The message WrapperBuilder builds; see FieldlessMessage. */
public final class Metadata extends FieldlessMessage {
    public static final Metadata DEFAULT_INSTANCE = new Metadata();

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    FieldlessMessage newMessage() {
        return new Metadata();
    }

    GeneratedMessageLite.Builder newBuilder() {
        return new WrapperBuilder();
    }

    FieldlessMessage defaults() {
        return DEFAULT_INSTANCE;
    }
}
