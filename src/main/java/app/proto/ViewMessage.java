package app.proto;

import com.google.protobuf.GeneratedMessageLite;

/** The message ViewBuilder builds; see FieldlessMessage. */
public final class ViewMessage extends FieldlessMessage {
    public static final ViewMessage defaultInstance = new ViewMessage();

    static {
        defaultInstance.makeImmutable();
    }

    FieldlessMessage newMessage() {
        return new ViewMessage();
    }

    GeneratedMessageLite.Builder newBuilder() {
        return new ViewBuilder();
    }

    FieldlessMessage defaults() {
        return defaultInstance;
    }
}
