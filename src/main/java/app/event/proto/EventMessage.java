/*
 * Wraps an optional EventHeader and at most one body message, picked from seven message types, and
 * encodes them with the protobuf lite runtime. The body is held as the pair body_ and bodyCase_:
 * the case number names the body's field and so the class that body_ must be cast to. Builders set
 * the header, or store a body together with its case number. dynamicMethod handles visitor merges,
 * stream parsing, and creating instances, builders and the parser. getSerializedSize and writeTo
 * emit the header as field 1 and the body under the field number equal to bodyCase_. Typed getters
 * return the body only when bodyCase_ matches and otherwise return that type's default instance.
 */
package app.event.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class EventMessage extends
        GeneratedMessageLite<EventMessage, EventMessage.EventMessageBuilder> implements
        MessageLiteOrBuilder {
    /**
     * Created lazily under the class lock in dynamicMethod; volatile so that the unlocked null
     * test sees a fully built parser.
     */
    public static volatile Parser<EventMessage> PARSER;
    /**
     * Frozen prototype that builders start from; it has no header and no body.
     */
    public static final EventMessage DEFAULT_INSTANCE = new EventMessage();
    // 当前设置的消息体，类型由 bodyCase_ 标识
    public Object body_;
    /**
     * Null until set or parsed; getHeader substitutes the default, and while it is null field 1 is
     * left out of the output.
     */
    public EventHeader header_;
    /**
     * 0 means no body, and 2 to 8 name the body field; it must change together with body_ or the
     * casts in the getters and serializers fail.
     */
    public int bodyCase_ = 0;

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * body_ and bodyCase_ are single slots, so each body setter replaces any earlier body:
     * setClick after setAction leaves only the click body, with case 5.
     */
    public static final class EventMessageBuilder extends
            GeneratedMessageLite.Builder<
                    EventMessage, EventMessageBuilder> implements
            MessageLiteOrBuilder {
        public EventMessageBuilder() {
            super(DEFAULT_INSTANCE);
        }

        public EventMessageBuilder setHeader(EventHeader value) {
            copyOnWrite();
            // Stored as given; passing null removes the header, which is then not serialized.
            instance.header_ = value;
            return this;
        }

        public EventMessageBuilder setAction(ActionReport value) {
            copyOnWrite();
            instance.body_ = value;
            instance.bodyCase_ = 2;
            return this;
        }

        public EventMessageBuilder setBodyV2(NetworkSample value) {
            copyOnWrite();
            instance.body_ = value;
            instance.bodyCase_ = 3;
            return this;
        }

        public EventMessageBuilder setExposure(ThreeStringMessage value) {
            copyOnWrite();
            instance.body_ = value;
            instance.bodyCase_ = 4;
            return this;
        }

        public EventMessageBuilder setClick(ClickData value) {
            copyOnWrite();
            instance.body_ = value;
            instance.bodyCase_ = 5;
            return this;
        }

        public EventMessageBuilder setBodyV8(FourStringMessage value) {
            copyOnWrite();
            instance.body_ = value;
            instance.bodyCase_ = 8;
            return this;
        }
    }

    // 按 MethodToInvoke 的序号分派
    @Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // The ordinal of the runtime's request picks the branch; cases that break out of the
        // switch end at the final return of DEFAULT_INSTANCE.
        switch (method.ordinal()) {
            case 0:
                return DEFAULT_INSTANCE;
            // The header goes through visitMessage. For the body, the flag passed is whether this
            // message already holds the same case, so with the merge visitor two bodies of one
            // type are merged and a body of another type is replaced by other's.
            case 1: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                EventMessage other = (EventMessage) arg1;
                header_ = visitor.visitMessage(header_, other.header_);
                switch (other.getBodyCase()) {
                    case LAUNCH_EVENT_BODY:
                        body_ = visitor.visitOneofMessage(bodyCase_ == 2, body_, other.body_);
                        break;
                    case PV_EVENT_BODY:
                        body_ = visitor.visitOneofMessage(bodyCase_ == 3, body_, other.body_);
                        break;
                    case SHOW_EVENT_BODY:
                        body_ = visitor.visitOneofMessage(bodyCase_ == 4, body_, other.body_);
                        break;
                    case CLICK_EVENT_BODY:
                        body_ = visitor.visitOneofMessage(bodyCase_ == 5, body_, other.body_);
                        break;
                    case PLAY_EVENT_BODY:
                        body_ = visitor.visitOneofMessage(bodyCase_ == 6, body_, other.body_);
                        break;
                    case PRODUCE_EVENT_BODY:
                        body_ = visitor.visitOneofMessage(bodyCase_ == 7, body_, other.body_);
                        break;
                    case TASK_EVENT_BODY:
                        body_ = visitor.visitOneofMessage(bodyCase_ == 8, body_, other.body_);
                        break;
                    case PAYLOAD_NOT_SET:
                        // When other has no body, the visitor only learns whether this message has
                        // one; body_ is left untouched.
                        visitor.visitOneofNotSet(bodyCase_ != 0);
                        break;
                }
                // The case is copied only for the merge visitor and only when other has a body.
                // For example, this at case 5 and other at case 3 ends with other's body at case
                // 3, while an empty other keeps case 5.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    if (other.bodyCase_ != 0) {
                        bodyCase_ = other.bodyCase_;
                    }
                }
                return this;
            }
            // Every known tag is length-delimited (field<<3 | 2): 10 is the header and 18 to 66
            // are body fields 2 to 8.
            case 2: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite registry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // A second header record is merged into the first through a builder
                            // rather than replacing it; for example, sessionId in one record and
                            // deviceId in a later one yields both, and a field set in both keeps
                            // the later value.
                            case 10: {
                                EventHeader.Builder subBuilder = null;
                                if (header_ != null) {
                                    subBuilder = header_.toBuilder();
                                }
                                header_ = input.readMessage(EventHeader.DEFAULT_INSTANCE.getParserForType(), registry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(header_);
                                    header_ = subBuilder.buildPartial();
                                }
                                break;
                            }
                            case 18: {
                                ActionReport.Builder subBuilder = null;
                                // Bodies follow the same merge rule, but only when the earlier
                                // body has the same case; a later body of a different case
                                // replaces the earlier one.
                                if (bodyCase_ == 2) {
                                    subBuilder = ((ActionReport) body_).toBuilder();
                                }
                                body_ = input.readMessage(ActionReport.DEFAULT_INSTANCE.getParserForType(), registry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((ActionReport) body_);
                                    body_ = subBuilder.buildPartial();
                                }
                                // The case is set after readMessage returns, so if the read
                                // throws, body_ and bodyCase_ still agree.
                                bodyCase_ = 2;
                                break;
                            }
                            case 26: {
                                NetworkSample.Builder subBuilder = null;
                                if (bodyCase_ == 3) {
                                    subBuilder = ((NetworkSample) body_).toBuilder();
                                }
                                body_ = input.readMessage(NetworkSample.DEFAULT_INSTANCE.getParserForType(), registry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((NetworkSample) body_);
                                    body_ = subBuilder.buildPartial();
                                }
                                bodyCase_ = 3;
                                break;
                            }
                            case 34: {
                                ThreeStringMessage.Builder subBuilder = null;
                                if (bodyCase_ == 4) {
                                    subBuilder = ((ThreeStringMessage) body_).toBuilder();
                                }
                                body_ = input.readMessage(ThreeStringMessage.DEFAULT_INSTANCE.getParserForType(), registry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((ThreeStringMessage) body_);
                                    body_ = subBuilder.buildPartial();
                                }
                                bodyCase_ = 4;
                                break;
                            }
                            case 42: {
                                ClickData.Builder subBuilder = null;
                                if (bodyCase_ == 5) {
                                    subBuilder = ((ClickData) body_).toBuilder();
                                }
                                body_ = input.readMessage(ClickData.DEFAULT_INSTANCE.getParserForType(), registry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((ClickData) body_);
                                    body_ = subBuilder.buildPartial();
                                }
                                bodyCase_ = 5;
                                break;
                            }
                            case 50: {
                                SignalReading.Builder subBuilder = null;
                                if (bodyCase_ == 6) {
                                    subBuilder = ((SignalReading) body_).toBuilder();
                                }
                                body_ = input.readMessage(SignalReading.DEFAULT_INSTANCE.getParserForType(), registry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((SignalReading) body_);
                                    body_ = subBuilder.buildPartial();
                                }
                                bodyCase_ = 6;
                                break;
                            }
                            case 58: {
                                LabelRecord.Builder subBuilder = null;
                                if (bodyCase_ == 7) {
                                    subBuilder = ((LabelRecord) body_).toBuilder();
                                }
                                body_ = input.readMessage(LabelRecord.DEFAULT_INSTANCE.getParserForType(), registry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((LabelRecord) body_);
                                    body_ = subBuilder.buildPartial();
                                }
                                bodyCase_ = 7;
                                break;
                            }
                            case 66: {
                                FourStringMessage.Builder subBuilder = null;
                                if (bodyCase_ == 8) {
                                    subBuilder = ((FourStringMessage) body_).toBuilder();
                                }
                                body_ = input.readMessage(FourStringMessage.DEFAULT_INSTANCE.getParserForType(), registry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((FourStringMessage) body_);
                                    body_ = subBuilder.buildPartial();
                                }
                                bodyCase_ = 8;
                                break;
                            }
                            // Unknown fields are skipped and dropped, not kept for
                            // re-serialization.
                            default:
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Both failure kinds leave as an unchecked RuntimeException that wraps an
                        // InvalidProtocolBufferException carrying this partly filled message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                .setUnfinishedMessage(this));
                    }
                }
                break;
            }
            // Nothing is frozen in this branch; header_ and body_ are left as they are.
            case 3:
                return null;
            case 4:
                return new EventMessage();
            case 5:
                return new EventMessageBuilder();
            case 6:
                break;
            case 7:
                if (PARSER == null) {
                    synchronized (EventMessage.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
        // memoizedSerializedSize is inherited and -1 means not yet computed; once cached, it is
        // returned even if fields change later.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (header_ != null) {
            // header_ is non-null on this path, so getHeader returns header_ itself.
            size += CodedOutputStream.computeMessageSize(1, getHeader());
        }
        // At most one of these tests passes because bodyCase_ holds a single value; each must
        // match its counterpart in writeTo.
        if (bodyCase_ == 2) {
            size += CodedOutputStream.computeMessageSize(2, (ActionReport) body_);
        }
        if (bodyCase_ == 3) {
            size += CodedOutputStream.computeMessageSize(3, (NetworkSample) body_);
        }
        if (bodyCase_ == 4) {
            size += CodedOutputStream.computeMessageSize(4, (ThreeStringMessage) body_);
        }
        if (bodyCase_ == 5) {
            size += CodedOutputStream.computeMessageSize(5, (ClickData) body_);
        }
        if (bodyCase_ == 6) {
            size += CodedOutputStream.computeMessageSize(6, (SignalReading) body_);
        }
        if (bodyCase_ == 7) {
            size += CodedOutputStream.computeMessageSize(7, (LabelRecord) body_);
        }
        if (bodyCase_ == 8) {
            size += CodedOutputStream.computeMessageSize(8, (FourStringMessage) body_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public EventHeader getHeader() {
        return header_ == null ? EventHeader.DEFAULT_INSTANCE : header_;
    }

    /**
     * The cast runs only when the case matches, so asking for the body of another type returns the
     * empty default instead of throwing ClassCastException.
     */
    public ActionReport getLoginBody() {
        return bodyCase_ == 2 ? (ActionReport) body_ : ActionReport.DEFAULT_INSTANCE;
    }

    public NetworkSample getPvBody() {
        return bodyCase_ == 3 ? (NetworkSample) body_ : NetworkSample.DEFAULT_INSTANCE;
    }

    public ThreeStringMessage getExposureBody() {
        return bodyCase_ == 4 ? (ThreeStringMessage) body_ : ThreeStringMessage.DEFAULT_INSTANCE;
    }

    public ClickData getClickBody() {
        return bodyCase_ == 5 ? (ClickData) body_ : ClickData.DEFAULT_INSTANCE;
    }

    public FourStringMessage getTaskBody() {
        return bodyCase_ == 8 ? (FourStringMessage) body_ : FourStringMessage.DEFAULT_INSTANCE;
    }

    // 未知的 bodyCase_ 返回 null
    public EventBodyCase getBodyCase() {
        // 1 has no constant because field number 1 carries the header, not a body.
        switch (bodyCase_) {
            case 0:
                return EventBodyCase.PAYLOAD_NOT_SET;
            case 2:
                return EventBodyCase.LAUNCH_EVENT_BODY;
            case 3:
                return EventBodyCase.PV_EVENT_BODY;
            case 4:
                return EventBodyCase.SHOW_EVENT_BODY;
            case 5:
                return EventBodyCase.CLICK_EVENT_BODY;
            case 6:
                return EventBodyCase.PLAY_EVENT_BODY;
            case 7:
                return EventBodyCase.PRODUCE_EVENT_BODY;
            case 8:
                return EventBodyCase.TASK_EVENT_BODY;
            default:
                return null;
        }
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Header first, then the body, in ascending field-number order, matching
        // getSerializedSize.
        if (header_ != null) {
            output.writeMessage(1, getHeader());
        }
        if (bodyCase_ == 2) {
            output.writeMessage(2, (ActionReport) body_);
        }
        if (bodyCase_ == 3) {
            output.writeMessage(3, (NetworkSample) body_);
        }
        if (bodyCase_ == 4) {
            output.writeMessage(4, (ThreeStringMessage) body_);
        }
        if (bodyCase_ == 5) {
            output.writeMessage(5, (ClickData) body_);
        }
        if (bodyCase_ == 6) {
            output.writeMessage(6, (SignalReading) body_);
        }
        if (bodyCase_ == 7) {
            output.writeMessage(7, (LabelRecord) body_);
        }
        if (bodyCase_ == 8) {
            output.writeMessage(8, (FourStringMessage) body_);
        }
    }

    /**
     * Each constant carries the field number of its body, which is also the bodyCase_ value that
     * selects it; PAYLOAD_NOT_SET carries 0.
     */
    public enum EventBodyCase
            implements Internal.EnumLite {
        LAUNCH_EVENT_BODY(2),
        PV_EVENT_BODY(3),
        SHOW_EVENT_BODY(4),
        CLICK_EVENT_BODY(5),
        PLAY_EVENT_BODY(6),
        PRODUCE_EVENT_BODY(7),
        TASK_EVENT_BODY(8),
        PAYLOAD_NOT_SET(0);

        public final int value;

        EventBodyCase(int value) {
            this.value = value;
        }

        @Override
        public int getNumber() {
            return this.value;
        }
    }
}
