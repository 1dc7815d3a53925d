// Stand-in for the Photon IM SDK protocol message PshPacket (protobuf-lite); it carries only the fields the
// SDK stand-in (PhotonIMClient) reads or writes.
package com.galravan.photon.im.packet;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class PshPacket extends GeneratedMessageLite<PshPacket, PshPacket.Builder> {
    private static final PshPacket DEFAULT_INSTANCE;
    private static volatile Parser<PshPacket> PARSER;

    static {
        DEFAULT_INSTANCE = new PshPacket();
        DEFAULT_INSTANCE.makeImmutable();
    }

    private PshPacket() {
    }

    public static PshPacket getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<PshPacket> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static PshPacket parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PshPacket();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                PshPacket other = (PshPacket) arg1;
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
                    synchronized (PshPacket.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<PshPacket>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<PshPacket, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
