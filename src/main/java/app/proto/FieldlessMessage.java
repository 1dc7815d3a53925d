package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/** A message no code here reads or writes a field of, so it carries none: parsing skips every field. */
public abstract class FieldlessMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private volatile Parser parser;

    abstract FieldlessMessage newMessage();

    abstract GeneratedMessageLite.Builder newBuilder();

    abstract FieldlessMessage defaults();

    @Override
    public final Object dynamicMethod(MethodToInvoke invoke, Object first, Object second) {
        switch (invoke) {
            case NEW_MUTABLE_INSTANCE:
                return newMessage();
            case NEW_BUILDER:
                return newBuilder();
            case MAKE_IMMUTABLE:
                return null;
            case VISIT:
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) first;
                try {
                    int tag;
                    do {
                        tag = input.readTag();
                    } while (tag != 0 && input.skipField(tag));
                } catch (IOException e) {
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
                return defaults();
            case IS_INITIALIZED:
            case GET_DEFAULT_INSTANCE:
                return defaults();
            case GET_PARSER:
                FieldlessMessage defaults = defaults();
                synchronized (defaults) {
                    if (defaults.parser == null) {
                        defaults.parser = new DefaultInstanceBasedParser(defaults);
                    }
                }
                return defaults.parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public void writeTo(CodedOutputStream output) {
    }

    @Override
    public int getSerializedSize() {
        return 0;
    }
}
