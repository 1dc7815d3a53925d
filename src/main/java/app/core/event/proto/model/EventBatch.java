package app.core.event.proto.model;

import app.analytics.proto.event.model.ProtoCommonHeader;
import app.event.proto.EventMessage;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * One upload file of statistics: header_ (1, the common header), complete_ (2, bool) and events_
 * (3, repeated EventMessage); an absent header, a false flag and no events are not written.
 */
public final class EventBatch extends
        GeneratedMessageLite<EventBatch, EventBatch.Builder> implements
        MessageLiteOrBuilder {
    public static final EventBatch DEFAULT_INSTANCE;
    public static volatile Parser<EventBatch> PARSER;
    public ProtoCommonHeader header_;
    public boolean complete_;
    public Internal.ProtobufList<EventMessage> events_ = emptyProtobufList();

    static {
        EventBatch defaultInstance = new EventBatch();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<EventBatch, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setHeader(ProtoCommonHeader value) {
            if (value == null) {
                throw new NullPointerException();
            }
            copyOnWrite();
            instance.header_ = value;
            return this;
        }

        public Builder setComplete(boolean value) {
            copyOnWrite();
            instance.complete_ = value;
            return this;
        }

        public Builder addEvents(EventMessage value) {
            if (value == null) {
                throw new NullPointerException();
            }
            copyOnWrite();
            if (!instance.events_.isModifiable()) {
                instance.events_ = mutableCopy(instance.events_);
            }
            instance.events_.add(value);
            return this;
        }
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new EventBatch();
            case NEW_BUILDER:
                return new Builder();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                events_.makeImmutable();
                return null;
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                EventBatch other = (EventBatch) arg1;
                header_ = visitor.visitMessage(header_, other.header_);
                complete_ = visitor.visitBoolean(complete_, complete_, other.complete_, other.complete_);
                events_ = visitor.visitList(events_, other.events_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite registry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            ProtoCommonHeader.Builder sub = header_ != null ? header_.toBuilder() : null;
                            header_ = input.readMessage(ProtoCommonHeader.DEFAULT_INSTANCE.getParserForType(), registry);
                            if (sub != null) {
                                sub.mergeFrom(header_);
                                header_ = sub.buildPartial();
                            }
                        } else if (tag == 16) {
                            complete_ = input.readBool();
                        } else if (tag == 26) {
                            if (!events_.isModifiable()) {
                                events_ = mutableCopy(events_);
                            }
                            events_.add(input.readMessage(EventMessage.DEFAULT_INSTANCE.getParserForType(), registry));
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
                    synchronized (EventBatch.class) {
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

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (header_ != null) {
            size += CodedOutputStream.computeMessageSize(1, header_);
        }
        if (complete_) {
            size += CodedOutputStream.computeBoolSize(2, complete_);
        }
        for (int i = 0; i < events_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(3, events_.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (header_ != null) {
            output.writeMessage(1, header_);
        }
        if (complete_) {
            output.writeBool(2, complete_);
        }
        for (int i = 0; i < events_.size(); i++) {
            output.writeMessage(3, events_.get(i));
        }
    }
}
