package app.proto;

import com.google.protobuf.GeneratedMessageLite;

/** The message ConfigBuilder builds; see FieldlessMessage. */
public final class ConfigMessage2 extends FieldlessMessage {
    public static final ConfigMessage2 defaultInstance = new ConfigMessage2();

    static {
        defaultInstance.makeImmutable();
    }

    FieldlessMessage newMessage() {
        return new ConfigMessage2();
    }

    GeneratedMessageLite.Builder newBuilder() {
        return new ConfigBuilder();
    }

    FieldlessMessage defaults() {
        return defaultInstance;
    }
}
