package app.event.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Task body: four proto3 strings, first_ (1) to fourth_ (4); empty ones are not written.
 */
public final class FourStringMessage extends
        GeneratedMessageLite<FourStringMessage, FourStringMessage.Builder> implements
        MessageLiteOrBuilder {
    public static final FourStringMessage DEFAULT_INSTANCE;
    public static volatile Parser<FourStringMessage> PARSER;
    public String first_ = "";
    public String second_ = "";
    public String third_ = "";
    public String fourth_ = "";

    static {
        FourStringMessage defaultInstance = new FourStringMessage();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<FourStringMessage, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setFirst(String value) {
            copyOnWrite();
            instance.first_ = value;
            return this;
        }

        public Builder setSecond(String value) {
            copyOnWrite();
            instance.second_ = value;
            return this;
        }

        public Builder setThird(String value) {
            copyOnWrite();
            instance.third_ = value;
            return this;
        }

        public Builder setFourth(String value) {
            copyOnWrite();
            instance.fourth_ = value;
            return this;
        }

    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new FourStringMessage();
            case NEW_BUILDER:
                return new Builder();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                FourStringMessage other = (FourStringMessage) arg1;
                first_ = visitor.visitString(!first_.isEmpty(), first_, !other.first_.isEmpty(), other.first_);
                second_ = visitor.visitString(!second_.isEmpty(), second_, !other.second_.isEmpty(), other.second_);
                third_ = visitor.visitString(!third_.isEmpty(), third_, !other.third_.isEmpty(), other.third_);
                fourth_ = visitor.visitString(!fourth_.isEmpty(), fourth_, !other.fourth_.isEmpty(), other.fourth_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            first_ = input.readStringRequireUtf8();
                        } else if (tag == 18) {
                            second_ = input.readStringRequireUtf8();
                        } else if (tag == 26) {
                            third_ = input.readStringRequireUtf8();
                        } else if (tag == 34) {
                            fourth_ = input.readStringRequireUtf8();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (FourStringMessage.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    public String getFirst() {
        return first_;
    }

    public String getSecond() {
        return second_;
    }

    public String getThird() {
        return third_;
    }

    public String getFourth() {
        return fourth_;
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!first_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, first_);
        }
        if (!second_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, second_);
        }
        if (!third_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, third_);
        }
        if (!fourth_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, fourth_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!first_.isEmpty()) {
            output.writeString(1, first_);
        }
        if (!second_.isEmpty()) {
            output.writeString(2, second_);
        }
        if (!third_.isEmpty()) {
            output.writeString(3, third_);
        }
        if (!fourth_.isEmpty()) {
            output.writeString(4, fourth_);
        }
    }
}
