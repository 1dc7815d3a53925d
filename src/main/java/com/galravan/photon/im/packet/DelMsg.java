/*
 * Holds a protobuf-lite message with five fields (an id string, a 64-bit time, fr and to strings,
 * and a repeated list of message id strings) and serializes it in the proto3 wire format. Static
 * setters change a message directly, while the builder first copies on write and then calls those
 * setters on its own instance. The protobuf runtime drives parsing, merging, freezing and parser
 * creation through dynamicMethod, which shares the field state with getSerializedSize and writeTo.
 * One frozen default instance, created in the static block, backs defaultInstance, parser and
 * newBuilder.
 */
package com.galravan.photon.im.packet;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.Objects;

public final class DelMsg extends
        GeneratedMessageLite<DelMsg, DelMsg.DelMsgBuilder> implements
        MessageAckOrBuilder {
    private DelMsg() {
    }

    private int bitField0_;
    public static final int ID_FIELD_NUMBER = 1;
    /**
     * Field 1; an empty string counts as unset, so it is neither written nor counted in the size.
     */
    public String id_ = "";

    public static void setId(DelMsg message, String value) {
        // Null is rejected, so the string fields stay non-null and the isEmpty checks in merging
        // and serialization do not throw.
        Objects.requireNonNull(value);
        message.id_ = value;
    }

    public static final int TIME_FIELD_NUMBER = 2;
    public long time_;

    /**
     * Any long is accepted; zero counts as unset and is dropped on write.
     */
    public static void setTime(DelMsg message, long value) {

        message.time_ = value;
    }

    public static final int FR_FIELD_NUMBER = 3;
    public String fr_ = "";

    public static void setFr(DelMsg message, String value) {
        Objects.requireNonNull(value);
        message.fr_ = value;
    }

    public static final int TO_FIELD_NUMBER = 4;
    public String to_ = "";

    public static void setTo(DelMsg message, String value) {
        Objects.requireNonNull(value);
        message.to_ = value;
    }

    public static final int MSGIDS_FIELD_NUMBER = 5;
    /**
     * Starts as the shared immutable empty list; code that adds entries swaps in a mutable copy
     * first.
     */
    public Internal.ProtobufList<String> msgIds_ = emptyProtobufList();

    public static void addAllMsgIds(DelMsg message,
            Iterable<String> values) {
        // A frozen list, such as the shared empty one or one frozen by makeImmutable, is replaced
        // by a mutable copy before adding, so the frozen list itself is not changed.
        if (!message.msgIds_.isModifiable()) {
            message.msgIds_ =
                    mutableCopy(message.msgIds_);
        }
        AbstractMessageLite.addAll(values, message.msgIds_);
    }

    public static DelMsg defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<DelMsg> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static DelMsg getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static DelMsgBuilder newBuilder() {
        return (DelMsgBuilder)
                DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor =
                        (GeneratedMessageLite.Visitor) arg0;
                DelMsg other = (DelMsg) arg1;
                // Presence flags are the fields' non-emptiness; under the merge visitor a
                // non-empty value from other replaces this one, e.g. id "" merged with "a" gives
                // "a", while "b" merged with "" stays "b".
                id_ = visitor.visitString(!id_.isEmpty(), id_,
                        !other.id_.isEmpty(), other.id_);

                time_ = visitor.visitLong(time_ != 0, time_,
                        other.time_ != 0, other.time_);


                fr_ = visitor.visitString(!fr_.isEmpty(), fr_,
                        !other.fr_.isEmpty(), other.fr_);
                to_ = visitor.visitString(!to_.isEmpty(), to_,
                        !other.to_.isEmpty(), other.to_);


                // Lists take no presence flags; under the merge visitor other's entries are
                // appended to this list.
                msgIds_ = visitor.visitList(msgIds_, other.msgIds_);

                if (visitor ==
                        GeneratedMessageLite.MergeFromVisitor
                                .INSTANCE) {

                    bitField0_ |= other.bitField0_;

                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;

                boolean done = false;
                // Reads tags until tag 0 (end of input) or until skipField returns false. Each tag
                // is the field number shifted left three bits plus the wire type, so 10 = 1<<3|2
                // is the id string and 16 = 2<<3|0 is the time varint.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default:
                                // Tags that no case matches are skipped, so unrecognized fields
                                // are dropped rather than failing the parse.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            case 10: {
                                String s = input.readStringRequireUtf8();

                                id_ = s;
                                break;
                            }
                            case 16: {
                                this.time_ = input.readInt64();
                                break;
                            }
                            case 26: {
                                String s = input.readStringRequireUtf8();

                                fr_ = s;
                                break;
                            }
                            case 34: {
                                String s = input.readStringRequireUtf8();

                                to_ = s;
                                break;
                            }

                            // Each occurrence of tag 42 (field 5) adds one entry, so a list of n
                            // ids arrives as n tags.
                            case 42: {
                                String s = input.readStringRequireUtf8();
                                if (!msgIds_.isModifiable()) {
                                    msgIds_ =
                                            mutableCopy(msgIds_);
                                }
                                msgIds_.add(s);
                                break;
                            }

                        }
                    } catch (
                            InvalidProtocolBufferException e) {
                        // Parse errors are rethrown unchecked with this partly filled message
                        // attached; other IOExceptions are first wrapped in an
                        // InvalidProtocolBufferException.
                        throw new RuntimeException(
                                e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            }

            case NEW_MUTABLE_INSTANCE: {
                return new DelMsg();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Only the list is frozen here because the other fields are strings or a long.
                msgIds_.makeImmutable();
                return null;
            }

            case NEW_BUILDER: {
                return new DelMsgBuilder();
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile PARSER builds one shared parser lazily,
                // even when several threads ask at once.
                if (PARSER == null) {
                    synchronized (DelMsg.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<DelMsg>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final DelMsg DEFAULT_INSTANCE;

    static {
        DelMsg defaultInstance = new DelMsg();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }


    private static volatile Parser<DelMsg> PARSER;

    @Override
    public final int getSerializedSize() {
        // A value of -1 means not yet computed; the first computed size is stored in
        // memoizedSerializedSize and returned directly on later calls.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!id_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(1, id_);
        }
        if (time_ != 0) {
            size += CodedOutputStream
                    .computeInt64Size(2, time_);
        }

        if (!fr_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(3, fr_);
        }
        if (!to_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(4, to_);
        }
        {
            // Sums each entry's length prefix plus UTF-8 bytes without tags, then adds one byte
            // per entry for tag 42, which fits in a single varint byte. Example: entries "ab" and
            // "c" give 3 + 2 data bytes plus 2 tag bytes, 7 in all.
            int dataSize = 0;
            for (int i = 0; i < msgIds_.size(); i++) {
                dataSize += CodedOutputStream
                        .computeStringSizeNoTag(msgIds_.get(i));
            }
            size += dataSize;

            size += 1 * msgIds_.size();
        }

        memoizedSerializedSize = size;

        return size;
    }

    @Override
    public final void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields go out in field-number order and are skipped under the same conditions
        // getSerializedSize uses, so the written length matches the computed size.
        if (!id_.isEmpty()) {
            output.writeString(1, id_);
        }

        if (time_ != 0) {
            output.writeInt64(2, time_);
        }

        if (!fr_.isEmpty()) {
            output.writeString(3, fr_);
        }
        if (!to_.isEmpty()) {
            output.writeString(4, to_);
        }
        // Each entry, even an empty string, is written with its own tag.
        for (int i = 0; i < msgIds_.size(); i++) {
            output.writeString(5, msgIds_.get(i));
        }

    }

    /**
     * Each setter calls copyOnWrite first, so a builder that starts from the frozen default
     * instance writes into its own mutable copy before the static setter changes it.
     */
    public static final class DelMsgBuilder extends
            GeneratedMessageLite.Builder<
                    DelMsg, DelMsgBuilder> implements
            MessageAckOrBuilder {
        private DelMsgBuilder() {
            super(DelMsg.getDefaultInstance());
        }

        public DelMsgBuilder setId(String value) {
            copyOnWrite();
            DelMsg.setId(instance, value);
            return this;
        }

        public DelMsgBuilder setTime(long value) {
            copyOnWrite();
            DelMsg.setTime(instance, value);
            return this;
        }

        public DelMsgBuilder setFr(String value) {
            copyOnWrite();
            DelMsg.setFr(instance, value);
            return this;
        }

        public DelMsgBuilder setTo(String value) {
            copyOnWrite();
            DelMsg.setTo(instance, value);
            return this;
        }

        public DelMsgBuilder addAllMsgIds(
                Iterable<String> values) {
            copyOnWrite();
            DelMsg.addAllMsgIds(instance, values);
            return this;
        }

    }
}
