// Stand-in for the Photon IM SDK protocol message Msg (protobuf-lite); it carries only the fields the
// SDK stand-in (PhotonIMClient) reads or writes.
package com.galravan.photon.im.packet;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class Msg extends GeneratedMessageLite<Msg, Msg.Builder> {
    private static final Msg DEFAULT_INSTANCE;
    private static volatile Parser<Msg> PARSER;

    static {
        DEFAULT_INSTANCE = new Msg();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public String id_ = "";
    public String fr_ = "";
    public String to_ = "";
    public long time_ = 0L;
    public int type_ = 0;
    public String content_ = "";

    private Msg() {
    }

    public String getId() {
        return id_;
    }

    public String getFr() {
        return fr_;
    }

    public String getTo() {
        return to_;
    }

    public long getTime() {
        return time_;
    }

    public int getType() {
        return type_;
    }

    public String getContent() {
        return content_;
    }

    public static Msg getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Msg> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static Msg parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!id_.isEmpty()) {
            output.writeString(1, id_);
        }
        if (!fr_.isEmpty()) {
            output.writeString(2, fr_);
        }
        if (!to_.isEmpty()) {
            output.writeString(3, to_);
        }
        if (time_ != 0L) {
            output.writeInt64(4, time_);
        }
        if (type_ != 0) {
            output.writeInt32(5, type_);
        }
        if (!content_.isEmpty()) {
            output.writeString(6, content_);
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!id_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, id_);
        }
        if (!fr_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, fr_);
        }
        if (!to_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, to_);
        }
        if (time_ != 0L) {
            size += CodedOutputStream.computeInt64Size(4, time_);
        }
        if (type_ != 0) {
            size += CodedOutputStream.computeInt32Size(5, type_);
        }
        if (!content_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(6, content_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Msg();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Msg other = (Msg) arg1;
                id_ = visitor.visitString(!id_.isEmpty(), id_, !other.id_.isEmpty(), other.id_);
                fr_ = visitor.visitString(!fr_.isEmpty(), fr_, !other.fr_.isEmpty(), other.fr_);
                to_ = visitor.visitString(!to_.isEmpty(), to_, !other.to_.isEmpty(), other.to_);
                time_ = visitor.visitLong(time_ != 0L, time_, other.time_ != 0L, other.time_);
                type_ = visitor.visitInt(type_ != 0, type_, other.type_ != 0, other.type_);
                content_ = visitor.visitString(!content_.isEmpty(), content_, !other.content_.isEmpty(), other.content_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                id_ = input.readStringRequireUtf8();
                                break;
                            case 18:
                                fr_ = input.readStringRequireUtf8();
                                break;
                            case 26:
                                to_ = input.readStringRequireUtf8();
                                break;
                            case 32:
                                time_ = input.readInt64();
                                break;
                            case 40:
                                type_ = input.readInt32();
                                break;
                            case 50:
                                content_ = input.readStringRequireUtf8();
                                break;
                            default:
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (Msg.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<Msg>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Msg, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setId(String value) {
            copyOnWrite();
            instance.id_ = value;
            return this;
        }

        public Builder setFr(String value) {
            copyOnWrite();
            instance.fr_ = value;
            return this;
        }

        public Builder setTo(String value) {
            copyOnWrite();
            instance.to_ = value;
            return this;
        }

        public Builder setTime(long value) {
            copyOnWrite();
            instance.time_ = value;
            return this;
        }

        public Builder setType(int value) {
            copyOnWrite();
            instance.type_ = value;
            return this;
        }

        public Builder setContent(String value) {
            copyOnWrite();
            instance.content_ = value;
            return this;
        }
    }
}
