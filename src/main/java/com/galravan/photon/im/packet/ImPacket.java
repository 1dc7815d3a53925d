/*
 * Wraps one instant-messaging packet as a protobuf-lite message: at most one payload, held in the
 * oneof pair data_ and dataCase_, plus a string lt_ (field 101) and a long lv_ (field 102).
 * Callers build packets through Builder, whose setters call the static setters that store a
 * payload and its case number together. Encoding runs through writeTo and getSerializedSize, which
 * both branch on dataCase_. Decoding enters through parseFrom and reaches the MERGE_FROM_STREAM
 * branch of dynamicMethod, which reads tags until the input ends. The immutable DEFAULT_INSTANCE
 * is the prototype for builders and the parser.
 */
package com.galravan.photon.im.packet;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.Objects;

/**
 * A packet carries at most one payload. dataCase_ names which oneof member data_ holds, and every
 * setter, writer and parser branch keys on that number, so the two fields must always change
 * together.
 */
public final class ImPacket extends GeneratedMessageLite<ImPacket, ImPacket.Builder>
        implements ImPacketOrBuilder {
    /**
     * Outside code gets instances through newBuilder, parseFrom or getDefaultInstance. Inside the
     * class, they come from the static initializer and from the NEW_MUTABLE_INSTANCE branch of
     * dynamicMethod.
     */
    private ImPacket() {
    }

    /**
     * Holds the field number of the payload now in data_, or 0 when none is set. The values match
     * the DataCase numbers; for example, it is 10 while data_ holds a Msg.
     */
    public int dataCase_ = 0;
    /**
     * Holds the payload itself, typed only as Object. Every reader casts it according to
     * dataCase_, so an object whose class does not match the case fails with ClassCastException at
     * the next write, size computation or typed get.
     */
    public Object data_;
    /**
     * Wire field numbers of the oneof members. Each one equals its DataCase value and the number
     * that writeTo and getSerializedSize pass for that member.
     */
    public static final int AUTH_FIELD_NUMBER = 1;

    public static final int AUTHRET_FIELD_NUMBER = 2;

    public static final int RET_FIELD_NUMBER = 3;

    public static final int DISCONNECT_FIELD_NUMBER = 4;

    public static final int PSH_FIELD_NUMBER = 5;

    public static final int SYNC_FIELD_NUMBER = 6;

    public static final int ACK_FIELD_NUMBER = 7;

    public static final int FIN_FIELD_NUMBER = 8;

    public static final int CUSTOMMSG_FIELD_NUMBER = 9;

    public static final int MSG_FIELD_NUMBER = 10;

    public static final int GMSG_FIELD_NUMBER = 11;

    public static final int RECALLMSG_FIELD_NUMBER = 12;

    public static final int RECALLGMSG_FIELD_NUMBER = 13;

    public static final int MSGREAD_FIELD_NUMBER = 14;

    public static final int BADGE_FIELD_NUMBER = 15;

    public static final int DELMSG_FIELD_NUMBER = 16;

    public static final int DELGMSG_FIELD_NUMBER = 17;

    public static final int ROOMMSG_FIELD_NUMBER = 18;

    public static final int JOINROOM_FIELD_NUMBER = 19;

    public static final int QUITROOM_FIELD_NUMBER = 20;

    /**
     * No member uses numbers 21 to 49, so the debug and config members start at 50. The parser's
     * default branch skips any field in that gap.
     */
    public static final int DEBUGLOGUPLOAD_FIELD_NUMBER = 50;

    public static final int DEBUGLOGCLEAR_FIELD_NUMBER = 51;

    public static final int DEBUGLOGTAGADD_FIELD_NUMBER = 52;

    public static final int DEBUGLOGTAGCLEAR_FIELD_NUMBER = 53;

    public static final int DEBUGLOGPRINT_FIELD_NUMBER = 54;

    public static final int DEBUGLOGLEVEL_FIELD_NUMBER = 55;

    public static final int IMTRACECONFIG_FIELD_NUMBER = 56;

    public static final int IMSTATLOGCONFIG_FIELD_NUMBER = 57;

    /**
     * Maps the raw dataCase_ integer to a named constant so callers can switch over the active
     * payload. It implements EnumLite so the protobuf runtime can read the number back through
     * getNumber.
     */
    public enum DataCase
            implements Internal.EnumLite {
        AUTH(1),
        AUTHRET(2),
        RET(3),
        DISCONNECT(4),
        PSH(5),
        SYNC(6),
        ACK(7),
        FIN(8),
        CUSTOMMSG(9),
        MSG(10),
        GMSG(11),
        RECALLMSG(12),
        RECALLGMSG(13),
        MSGREAD(14),
        BADGE(15),
        DELMSG(16),
        DELGMSG(17),
        ROOMMSG(18),
        JOINROOM(19),
        QUITROOM(20),
        DEBUGLOGUPLOAD(50),
        DEBUGLOGCLEAR(51),
        DEBUGLOGTAGADD(52),
        DEBUGLOGTAGCLEAR(53),
        DEBUGLOGPRINT(54),
        DEBUGLOGLEVEL(55),
        IMTRACECONFIG(56),
        IMSTATLOGCONFIG(57),
        /**
         * Stands for dataCase_ equal to 0, which is the state of a fresh packet and of
         * DEFAULT_INSTANCE.
         */
        DATA_NOT_SET(0);
        private final int value;

        private DataCase(int value) {
            this.value = value;
        }

        /**
         * Looks up the constant for a field number with an explicit switch, so the gap between 20
         * and 50 needs no table. Example: forNumber(14) gives MSGREAD and forNumber(0) gives
         * DATA_NOT_SET.
         */
        public static DataCase forNumber(int value) {
            switch (value) {
                case 0:
                    return DATA_NOT_SET;
                case 1:
                    return AUTH;
                case 2:
                    return AUTHRET;
                case 3:
                    return RET;
                case 4:
                    return DISCONNECT;
                case 5:
                    return PSH;
                case 6:
                    return SYNC;
                case 7:
                    return ACK;
                case 8:
                    return FIN;
                case 9:
                    return CUSTOMMSG;
                case 10:
                    return MSG;
                case 11:
                    return GMSG;
                case 12:
                    return RECALLMSG;
                case 13:
                    return RECALLGMSG;
                case 14:
                    return MSGREAD;
                case 15:
                    return BADGE;
                case 16:
                    return DELMSG;
                case 17:
                    return DELGMSG;
                case 18:
                    return ROOMMSG;
                case 19:
                    return JOINROOM;
                case 20:
                    return QUITROOM;
                case 50:
                    return DEBUGLOGUPLOAD;
                case 51:
                    return DEBUGLOGCLEAR;
                case 52:
                    return DEBUGLOGTAGADD;
                case 53:
                    return DEBUGLOGTAGCLEAR;
                case 54:
                    return DEBUGLOGPRINT;
                case 55:
                    return DEBUGLOGLEVEL;
                case 56:
                    return IMTRACECONFIG;
                case 57:
                    return IMSTATLOGCONFIG;
                // Any number outside the listed set, such as 21 or -1, yields null instead of an
                // exception. A caller that switches on the result must therefore rule out null
                // first.
                default:
                    return null;
            }
        }

        @Override
        public final int getNumber() {
            return this.value;
        }
    }

    /**
     * Field 101 is a length-delimited field, so its tag is 101 × 8 + 2 = 810.
     */
    public static final int LT_FIELD_NUMBER = 101;
    /**
     * Starts as the empty string. Encoding skips it while it is empty, so on the wire an empty
     * value and an unset one look the same.
     */
    public String lt_ = "";

    public static final int LV_FIELD_NUMBER = 102;
    /**
     * Defaults to 0 and is left out of the encoding while 0. A decoded packet therefore cannot
     * tell a sent 0 from an absent field.
     */
    public long lv_;

    /**
     * Decodes a complete packet from a byte array, using DEFAULT_INSTANCE as the prototype. The
     * runtime feeds the bytes through the MERGE_FROM_STREAM branch of dynamicMethod and surfaces
     * malformed input as InvalidProtocolBufferException.
     */
    public static ImPacket parseFrom(
            byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    /**
     * Starts a builder from DEFAULT_INSTANCE, so a new builder begins with no payload, an empty
     * lt_ and a zero lv_.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Mutable front end for assembling a packet. It keeps a working instance and exposes some of
     * the payload accessors, each delegating to the matching member of the outer class.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ImPacket, Builder> implements
            ImPacketOrBuilder {
        /**
         * Private, so builders come only from newBuilder or from the NEW_BUILDER branch. The
         * default instance serves as the starting prototype.
         */
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * Reads the case from the builder's working instance. It returns DATA_NOT_SET until a
         * setter has run, and would return null if dataCase_ held a number the enum does not list.
         */
        public final DataCase getDataCase() {
            return DataCase.forNumber(instance.dataCase_);
        }


        public final Builder setAuth(AuthPacket value) {
            // copyOnWrite makes the builder work on its own copy when a message has already been
            // produced by build. A packet handed out earlier therefore keeps its payload when this
            // builder changes.
            copyOnWrite();
            // Replaces whatever payload was set before. For example, calling setMsg and then
            // setAuth leaves only the AuthPacket, with case 1.
            ImPacket.setAuth(instance, value);
            return this;
        }


        public final CustomMsg getCustomMsg() {
            // Reads through to the working instance, so it sees values set earlier on this
            // builder. While another case is active, it returns the CustomMsg default instance.
            return instance.getCustomMsg();
        }


        public final Builder setCustomMsg(CustomMsg value) {
            // Like every builder setter here, it copies before mutating and returns this, so calls
            // can be chained.
            copyOnWrite();
            ImPacket.setCustomMsg(instance, value);
            return this;
        }


        public final Msg getMsg() {
            return instance.getMsg();
        }


        public final Builder setMsg(Msg value) {
            copyOnWrite();
            ImPacket.setMsg(instance, value);
            return this;
        }


        public final GroupMsg getGmsg() {
            return instance.getGmsg();
        }


        public final Builder setGmsg(GroupMsg value) {
            copyOnWrite();
            ImPacket.setGmsg(instance, value);
            return this;
        }


        public final Builder setRecallMsg(RecallMsg value) {
            // Sets case 12 on the working copy. Any Msg, GroupMsg or other payload set earlier on
            // this builder is discarded.
            copyOnWrite();
            ImPacket.setRecallMsg(instance, value);
            return this;
        }


        public final Builder setRecallGmsg(RecallGroupMsg value) {
            copyOnWrite();
            ImPacket.setRecallGmsg(instance, value);
            return this;
        }


        public final Builder setMsgRead(MsgRead value) {
            copyOnWrite();
            ImPacket.setMsgRead(instance, value);
            return this;
        }


        /**
         * Sets case 15 on the working copy. The outer class's setBadge performs the null check.
         */
        public final Builder setBadge(Badge value) {
            copyOnWrite();
            ImPacket.setBadge(instance, value);
            return this;
        }


        public final Builder setDelMsg(DelMsg value) {
            copyOnWrite();
            ImPacket.setDelMsg(instance, value);
            return this;
        }


        public final Builder setDelGmsg(DelGroupMsg value) {
            copyOnWrite();
            ImPacket.setDelGmsg(instance, value);
            return this;
        }


        /**
         * Sets case 18 on the working copy. The builder's getters for other payloads then return
         * their default instances.
         */
        public final Builder setRoomMsg(RoomMsg value) {
            copyOnWrite();
            ImPacket.setRoomMsg(instance, value);
            return this;
        }


        public final Builder setJoinRoom(JoinRoom value) {
            copyOnWrite();
            ImPacket.setJoinRoom(instance, value);
            return this;
        }


        /**
         * Sets case 20, the highest non-debug member. The payload types for cases 50 to 57 have no
         * setter in this builder.
         */
        public final Builder setQuitRoom(QuitRoom value) {
            copyOnWrite();
            ImPacket.setQuitRoom(instance, value);
            return this;
        }
    }

    /**
     * Stores an AuthPacket as the payload and sets case 1. Because data_ and dataCase_ are written
     * one after the other, any earlier payload of any type is dropped.
     */
    public static void setAuth(
            ImPacket instance, AuthPacket value) {
        // Rejects null with NullPointerException before touching the instance, so a failed call
        // leaves the old payload and case unchanged.
        Objects.requireNonNull(value);
        instance.data_ = value;
        instance.dataCase_ = 1;
    }


    /**
     * Returns the payload only when case 9 is active. Otherwise it returns the shared CustomMsg
     * default instance, never null, so a caller must check the case to tell an absent payload from
     * an empty one.
     */
    public final CustomMsg getCustomMsg() {
        if (dataCase_ == 9) {
            return (CustomMsg) data_;
        }
        return CustomMsg.getDefaultInstance();
    }

    public static void setCustomMsg(
            ImPacket instance, CustomMsg value) {
        Objects.requireNonNull(value);
        instance.data_ = value;
        instance.dataCase_ = 9;
    }

    /**
     * Uses the same pattern for case 10. With dataCase_ at 9, getMsg returns the Msg default
     * instance, not the CustomMsg that data_ actually holds.
     */
    public final Msg getMsg() {
        if (dataCase_ == 10) {
            return (Msg) data_;
        }
        return Msg.getDefaultInstance();
    }

    public static void setMsg(
            ImPacket instance, Msg value) {
        Objects.requireNonNull(value);
        instance.data_ = value;
        instance.dataCase_ = 10;
    }

    /**
     * Returns the GroupMsg only while case 11 is set. For any other case, including 0, it returns
     * the GroupMsg default instance.
     */
    public final GroupMsg getGmsg() {
        if (dataCase_ == 11) {
            return (GroupMsg) data_;
        }
        return GroupMsg.getDefaultInstance();
    }

    public static void setGmsg(
            ImPacket instance, GroupMsg value) {
        Objects.requireNonNull(value);
        instance.data_ = value;
        instance.dataCase_ = 11;
    }

    /**
     * Returns the payload for case 12; any other case yields the RecallMsg default instance.
     */
    public final RecallMsg getRecallMsg() {
        if (dataCase_ == 12) {
            return (RecallMsg) data_;
        }
        return RecallMsg.getDefaultInstance();
    }

    public static void setRecallMsg(
            ImPacket instance, RecallMsg value) {
        Objects.requireNonNull(value);
        instance.data_ = value;
        instance.dataCase_ = 12;
    }

    /**
     * Returns the payload for case 13; any other case yields the RecallGroupMsg default instance.
     */
    public final RecallGroupMsg getRecallGmsg() {
        if (dataCase_ == 13) {
            return (RecallGroupMsg) data_;
        }
        return RecallGroupMsg.getDefaultInstance();
    }

    public static void setRecallGmsg(
            ImPacket instance, RecallGroupMsg value) {
        Objects.requireNonNull(value);
        instance.data_ = value;
        instance.dataCase_ = 13;
    }

    /**
     * Returns the payload for case 14; any other case yields the MsgRead default instance.
     */
    public final MsgRead getMsgRead() {
        if (dataCase_ == 14) {
            return (MsgRead) data_;
        }
        return MsgRead.getDefaultInstance();
    }

    public static void setMsgRead(
            ImPacket instance, MsgRead value) {
        Objects.requireNonNull(value);
        instance.data_ = value;
        instance.dataCase_ = 14;
    }

    /**
     * Stores the Badge and sets case 15 together. Like the other static setters, it rejects null
     * before changing anything.
     */
    public static void setBadge(
            ImPacket instance, Badge value) {
        Objects.requireNonNull(value);
        instance.data_ = value;
        instance.dataCase_ = 15;
    }

    public static void setDelMsg(
            ImPacket instance, DelMsg value) {
        Objects.requireNonNull(value);
        instance.data_ = value;
        instance.dataCase_ = 16;
    }

    public static void setDelGmsg(
            ImPacket instance, DelGroupMsg value) {
        Objects.requireNonNull(value);
        instance.data_ = value;
        instance.dataCase_ = 17;
    }

    /**
     * Returns the payload for case 18; any other case yields the RoomMsg default instance.
     */
    public final RoomMsg getRoomMsg() {
        if (dataCase_ == 18) {
            return (RoomMsg) data_;
        }
        return RoomMsg.getDefaultInstance();
    }

    public static void setRoomMsg(
            ImPacket instance, RoomMsg value) {
        Objects.requireNonNull(value);
        instance.data_ = value;
        instance.dataCase_ = 18;
    }

    public static void setJoinRoom(
            ImPacket instance, JoinRoom value) {
        Objects.requireNonNull(value);
        instance.data_ = value;
        instance.dataCase_ = 19;
    }

    public static void setQuitRoom(
            ImPacket instance, QuitRoom value) {
        Objects.requireNonNull(value);
        instance.data_ = value;
        instance.dataCase_ = 20;
    }

    /**
     * Writes the active payload first, then lt_, then lv_, in ascending field order. At most one
     * payload branch can match because dataCase_ holds a single number. With no payload, an empty
     * lt_ and a zero lv_, nothing is written at all.
     */
    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        if (dataCase_ == 1) {
            // writeMessage emits the tag, a varint length prefix, and then the nested message's
            // bytes.
            output.writeMessage(1, (AuthPacket) data_);
        }
        if (dataCase_ == 2) {
            output.writeMessage(2, (AuthRetPacket) data_);
        }
        if (dataCase_ == 3) {
            output.writeMessage(3, (RetPacket) data_);
        }
        if (dataCase_ == 4) {
            output.writeMessage(4, (DisconnectPacket) data_);
        }
        if (dataCase_ == 5) {
            output.writeMessage(5, (PshPacket) data_);
        }
        if (dataCase_ == 6) {
            output.writeMessage(6, (SyncPacket) data_);
        }
        if (dataCase_ == 7) {
            output.writeMessage(7, (AckPacket) data_);
        }
        if (dataCase_ == 8) {
            output.writeMessage(8, (FinPacket) data_);
        }
        if (dataCase_ == 9) {
            output.writeMessage(9, (CustomMsg) data_);
        }
        if (dataCase_ == 10) {
            output.writeMessage(10, (Msg) data_);
        }
        if (dataCase_ == 11) {
            output.writeMessage(11, (GroupMsg) data_);
        }
        if (dataCase_ == 12) {
            output.writeMessage(12, (RecallMsg) data_);
        }
        if (dataCase_ == 13) {
            output.writeMessage(13, (RecallGroupMsg) data_);
        }
        if (dataCase_ == 14) {
            output.writeMessage(14, (MsgRead) data_);
        }
        if (dataCase_ == 15) {
            output.writeMessage(15, (Badge) data_);
        }
        if (dataCase_ == 16) {
            output.writeMessage(16, (DelMsg) data_);
        }
        if (dataCase_ == 17) {
            output.writeMessage(17, (DelGroupMsg) data_);
        }
        if (dataCase_ == 18) {
            output.writeMessage(18, (RoomMsg) data_);
        }
        if (dataCase_ == 19) {
            output.writeMessage(19, (JoinRoom) data_);
        }
        if (dataCase_ == 20) {
            output.writeMessage(20, (QuitRoom) data_);
        }
        if (dataCase_ == 50) {
            output.writeMessage(50, (DebugLogUpload) data_);
        }
        if (dataCase_ == 51) {
            output.writeMessage(51, (DebugLogClear) data_);
        }
        if (dataCase_ == 52) {
            output.writeMessage(52, (DebugLogTagAdd) data_);
        }
        if (dataCase_ == 53) {
            output.writeMessage(53, (DebugLogTagClear) data_);
        }
        if (dataCase_ == 54) {
            output.writeMessage(54, (DebugLogPrint) data_);
        }
        if (dataCase_ == 55) {
            output.writeMessage(55, (DebugLogLevel) data_);
        }
        if (dataCase_ == 56) {
            output.writeMessage(56, (ImTraceConfig) data_);
        }
        if (dataCase_ == 57) {
            output.writeMessage(57, (ImStatLogConfig) data_);
        }
        // Field 101 is written only for a non-empty string, which keeps the encoding in step with
        // getSerializedSize.
        if (!lt_.isEmpty()) {
            output.writeString(101, lt_);
        }
        if (lv_ != 0L) {
            // writeInt64 encodes the value as a varint. A negative lv_ is sign-extended to 64 bits
            // and always takes ten bytes.
            output.writeInt64(102, lv_);
        }
    }

    /**
     * Computes the encoded byte count using the same branches as writeTo. The two methods must
     * stay in step, or length prefixes computed from this size will not match the bytes actually
     * written.
     */
    @Override
    public final int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first computation. After that, the cached
        // total is returned without walking the fields again.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (dataCase_ == 1) {
            // computeMessageSize counts the tag, the length prefix and the nested message's own
            // size.
            size += CodedOutputStream.computeMessageSize(1, (AuthPacket) data_);
        }
        if (dataCase_ == 2) {
            size += CodedOutputStream.computeMessageSize(2, (AuthRetPacket) data_);
        }
        if (dataCase_ == 3) {
            size += CodedOutputStream.computeMessageSize(3, (RetPacket) data_);
        }
        if (dataCase_ == 4) {
            size += CodedOutputStream.computeMessageSize(4, (DisconnectPacket) data_);
        }
        if (dataCase_ == 5) {
            size += CodedOutputStream.computeMessageSize(5, (PshPacket) data_);
        }
        if (dataCase_ == 6) {
            size += CodedOutputStream.computeMessageSize(6, (SyncPacket) data_);
        }
        if (dataCase_ == 7) {
            size += CodedOutputStream.computeMessageSize(7, (AckPacket) data_);
        }
        if (dataCase_ == 8) {
            size += CodedOutputStream.computeMessageSize(8, (FinPacket) data_);
        }
        if (dataCase_ == 9) {
            size += CodedOutputStream.computeMessageSize(9, (CustomMsg) data_);
        }
        if (dataCase_ == 10) {
            size += CodedOutputStream.computeMessageSize(10, (Msg) data_);
        }
        if (dataCase_ == 11) {
            size += CodedOutputStream.computeMessageSize(11, (GroupMsg) data_);
        }
        if (dataCase_ == 12) {
            size += CodedOutputStream.computeMessageSize(12, (RecallMsg) data_);
        }
        if (dataCase_ == 13) {
            size += CodedOutputStream.computeMessageSize(13, (RecallGroupMsg) data_);
        }
        if (dataCase_ == 14) {
            size += CodedOutputStream.computeMessageSize(14, (MsgRead) data_);
        }
        if (dataCase_ == 15) {
            size += CodedOutputStream.computeMessageSize(15, (Badge) data_);
        }
        if (dataCase_ == 16) {
            size += CodedOutputStream.computeMessageSize(16, (DelMsg) data_);
        }
        if (dataCase_ == 17) {
            size += CodedOutputStream.computeMessageSize(17, (DelGroupMsg) data_);
        }
        if (dataCase_ == 18) {
            size += CodedOutputStream.computeMessageSize(18, (RoomMsg) data_);
        }
        if (dataCase_ == 19) {
            size += CodedOutputStream.computeMessageSize(19, (JoinRoom) data_);
        }
        if (dataCase_ == 20) {
            size += CodedOutputStream.computeMessageSize(20, (QuitRoom) data_);
        }
        if (dataCase_ == 50) {
            size += CodedOutputStream.computeMessageSize(50, (DebugLogUpload) data_);
        }
        if (dataCase_ == 51) {
            size += CodedOutputStream.computeMessageSize(51, (DebugLogClear) data_);
        }
        if (dataCase_ == 52) {
            size += CodedOutputStream.computeMessageSize(52, (DebugLogTagAdd) data_);
        }
        if (dataCase_ == 53) {
            size += CodedOutputStream.computeMessageSize(53, (DebugLogTagClear) data_);
        }
        if (dataCase_ == 54) {
            size += CodedOutputStream.computeMessageSize(54, (DebugLogPrint) data_);
        }
        if (dataCase_ == 55) {
            size += CodedOutputStream.computeMessageSize(55, (DebugLogLevel) data_);
        }
        if (dataCase_ == 56) {
            size += CodedOutputStream.computeMessageSize(56, (ImTraceConfig) data_);
        }
        if (dataCase_ == 57) {
            size += CodedOutputStream.computeMessageSize(57, (ImStatLogConfig) data_);
        }
        if (!lt_.isEmpty()) {
            // Example: lt_ = "ab" costs 2 tag bytes (810 does not fit in one varint byte), 1
            // length byte and 2 data bytes, for a total of 5.
            size += CodedOutputStream.computeStringSize(101, lt_);
        }
        if (lv_ != 0L) {
            // Example: lv_ = 1 costs 2 tag bytes for tag 816 plus 1 value byte, for a total of 3.
            size += CodedOutputStream.computeInt64Size(102, lv_);
        }
        // Stores the total so later calls return it directly. The static setters write fields
        // without touching this cache.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Single entry point that the GeneratedMessageLite runtime calls for construction, merging,
     * parsing and parser lookup. The meaning of arg0 and arg1 depends on the branch, and any
     * method not handled in the switch ends in UnsupportedOperationException.
     */
    @SuppressWarnings({"unchecked", "rawtypes", "fallthrough"})
    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // Provides an empty mutable packet for builders to work on and for the parser to
                // fill.
                return new ImPacket();
            }
            case IS_INITIALIZED: {
                // The runtime treats a non-null answer as "initialized". No field here is
                // required, so the answer does not depend on content.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // No field holds a mutable collection, so nothing needs freezing beyond what the
                // runtime already does.
                return null;
            }
            case NEW_BUILDER: {
                // Supplies a builder whose prototype is DEFAULT_INSTANCE.
                return new Builder();
            }
            case VISIT: {
                // Combines this packet with other field by field, using a visitor chosen by the
                // runtime. arg0 is the visitor and arg1 the other packet.
                Visitor visitor = (Visitor) arg0;
                ImPacket other = (ImPacket) arg1;
                // The boolean flags tell the visitor whether each side holds a non-default value.
                // Under a merge, a non-empty other.lt_ replaces lt_, while an empty one leaves lt_
                // as it is.
                lt_ = visitor.visitString(!lt_.isEmpty(), lt_, !other.lt_.isEmpty(), other.lt_);
                // Follows the same rule for lv_, where "present" means non-zero.
                lv_ = visitor.visitLong(lv_ != 0L, lv_, other.lv_ != 0L, other.lv_);
                // Dispatches on the other packet's case. The first argument says whether this
                // packet holds the same case; under a merge, a true value merges the two payloads
                // and a false one takes other's payload.
                switch (DataCase.forNumber(other.dataCase_)) {
                    case AUTH:
                        data_ = visitor.visitOneofMessage(dataCase_ == 1, data_, other.data_);
                        break;
                    case AUTHRET:
                        data_ = visitor.visitOneofMessage(dataCase_ == 2, data_, other.data_);
                        break;
                    case RET:
                        data_ = visitor.visitOneofMessage(dataCase_ == 3, data_, other.data_);
                        break;
                    case DISCONNECT:
                        data_ = visitor.visitOneofMessage(dataCase_ == 4, data_, other.data_);
                        break;
                    case PSH:
                        data_ = visitor.visitOneofMessage(dataCase_ == 5, data_, other.data_);
                        break;
                    case SYNC:
                        data_ = visitor.visitOneofMessage(dataCase_ == 6, data_, other.data_);
                        break;
                    case ACK:
                        data_ = visitor.visitOneofMessage(dataCase_ == 7, data_, other.data_);
                        break;
                    case FIN:
                        data_ = visitor.visitOneofMessage(dataCase_ == 8, data_, other.data_);
                        break;
                    case CUSTOMMSG:
                        data_ = visitor.visitOneofMessage(dataCase_ == 9, data_, other.data_);
                        break;
                    case MSG:
                        data_ = visitor.visitOneofMessage(dataCase_ == 10, data_, other.data_);
                        break;
                    case GMSG:
                        data_ = visitor.visitOneofMessage(dataCase_ == 11, data_, other.data_);
                        break;
                    case RECALLMSG:
                        data_ = visitor.visitOneofMessage(dataCase_ == 12, data_, other.data_);
                        break;
                    case RECALLGMSG:
                        data_ = visitor.visitOneofMessage(dataCase_ == 13, data_, other.data_);
                        break;
                    case MSGREAD:
                        data_ = visitor.visitOneofMessage(dataCase_ == 14, data_, other.data_);
                        break;
                    case BADGE:
                        data_ = visitor.visitOneofMessage(dataCase_ == 15, data_, other.data_);
                        break;
                    case DELMSG:
                        data_ = visitor.visitOneofMessage(dataCase_ == 16, data_, other.data_);
                        break;
                    case DELGMSG:
                        data_ = visitor.visitOneofMessage(dataCase_ == 17, data_, other.data_);
                        break;
                    case ROOMMSG:
                        data_ = visitor.visitOneofMessage(dataCase_ == 18, data_, other.data_);
                        break;
                    case JOINROOM:
                        data_ = visitor.visitOneofMessage(dataCase_ == 19, data_, other.data_);
                        break;
                    case QUITROOM:
                        data_ = visitor.visitOneofMessage(dataCase_ == 20, data_, other.data_);
                        break;
                    case DEBUGLOGUPLOAD:
                        data_ = visitor.visitOneofMessage(dataCase_ == 50, data_, other.data_);
                        break;
                    case DEBUGLOGCLEAR:
                        data_ = visitor.visitOneofMessage(dataCase_ == 51, data_, other.data_);
                        break;
                    case DEBUGLOGTAGADD:
                        data_ = visitor.visitOneofMessage(dataCase_ == 52, data_, other.data_);
                        break;
                    case DEBUGLOGTAGCLEAR:
                        data_ = visitor.visitOneofMessage(dataCase_ == 53, data_, other.data_);
                        break;
                    case DEBUGLOGPRINT:
                        data_ = visitor.visitOneofMessage(dataCase_ == 54, data_, other.data_);
                        break;
                    case DEBUGLOGLEVEL:
                        data_ = visitor.visitOneofMessage(dataCase_ == 55, data_, other.data_);
                        break;
                    case IMTRACECONFIG:
                        data_ = visitor.visitOneofMessage(dataCase_ == 56, data_, other.data_);
                        break;
                    case IMSTATLOGCONFIG:
                        data_ = visitor.visitOneofMessage(dataCase_ == 57, data_, other.data_);
                        break;
                    case DATA_NOT_SET:
                        // Reached when the other packet has no payload. The visitor only learns
                        // whether this side has one, and data_ is left untouched.
                        visitor.visitOneofNotSet(dataCase_ != 0);
                        break;
                    default:
                        break;
                }
                // only a merge takes over the other message's oneof case
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    // A merge from a packet without a payload keeps this packet's case, which
                    // stays consistent with the data_ left alone above.
                    if (other.dataCase_ != 0) {
                        dataCase_ = other.dataCase_;
                    }
                }
                return this;
            }
            // Reads fields from a CodedInputStream into this instance on top of what it already
            // holds. For repeated occurrences, lt_ and lv_ keep the last value, a payload of the
            // same case merges, and a payload of a different case replaces. arg0 is the stream and
            // arg1 the extension registry.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                try {
                    // The loop stops at end of input or when skipField reports an end-group tag.
                    boolean done = false;
                    while (!done) {
                        // Each tag packs the field number times 8 plus the wire type.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                // readTag returns 0 when the stream is exhausted, which ends
                                // parsing normally.
                                done = true;
                                break;
                            // Tag 10 is field 1 with wire type 2, since 1 × 8 + 2 = 10.
                            case 10: {
                                // If an AuthPacket is already present, its builder is kept so the
                                // newly read packet can be merged into it instead of replacing it.
                                GeneratedMessageLite.Builder subBuilder = null;
                                if (dataCase_ == 1) {
                                    subBuilder = ((AuthPacket) data_).toBuilder();
                                }
                                // readMessage consumes the length prefix and decodes exactly that
                                // many bytes into a new AuthPacket.
                                data_ = input.readMessage(AuthPacket.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((AuthPacket) data_);
                                    // buildPartial produces the merged payload without an
                                    // initialization check.
                                    data_ = subBuilder.buildPartial();
                                }
                                // The case is set only after readMessage returns. If reading
                                // throws, data_ and dataCase_ keep their previous, matching
                                // values.
                                dataCase_ = 1;
                                break;
                            }
                            // Tag 18 is field 2 with wire type 2, since 2 × 8 + 2 = 18.
                            case 18: {
                                GeneratedMessageLite.Builder subBuilder = null;
                                if (dataCase_ == 2) {
                                    subBuilder = ((AuthRetPacket) data_).toBuilder();
                                }
                                data_ = input.readMessage(AuthRetPacket.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((AuthRetPacket) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 2;
                                break;
                            }
                            // Tag 26 is field 3 with wire type 2 (3 × 8 + 2).
                            case 26: {
                                GeneratedMessageLite.Builder subBuilder = null;
                                if (dataCase_ == 3) {
                                    subBuilder = ((RetPacket) data_).toBuilder();
                                }
                                data_ = input.readMessage(RetPacket.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((RetPacket) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 3;
                                break;
                            }
                            case 34: {
                                GeneratedMessageLite.Builder subBuilder = null;
                                if (dataCase_ == 4) {
                                    subBuilder = ((DisconnectPacket) data_).toBuilder();
                                }
                                data_ = input.readMessage(DisconnectPacket.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((DisconnectPacket) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 4;
                                break;
                            }
                            case 42: {
                                GeneratedMessageLite.Builder subBuilder = null;
                                if (dataCase_ == 5) {
                                    subBuilder = ((PshPacket) data_).toBuilder();
                                }
                                data_ = input.readMessage(PshPacket.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((PshPacket) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 5;
                                break;
                            }
                            case 50: {
                                GeneratedMessageLite.Builder subBuilder = null;
                                if (dataCase_ == 6) {
                                    subBuilder = ((SyncPacket) data_).toBuilder();
                                }
                                data_ = input.readMessage(SyncPacket.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((SyncPacket) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 6;
                                break;
                            }
                            case 58: {
                                GeneratedMessageLite.Builder subBuilder = null;
                                if (dataCase_ == 7) {
                                    subBuilder = ((AckPacket) data_).toBuilder();
                                }
                                data_ = input.readMessage(AckPacket.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((AckPacket) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 7;
                                break;
                            }
                            case 66: {
                                GeneratedMessageLite.Builder subBuilder = null;
                                if (dataCase_ == 8) {
                                    subBuilder = ((FinPacket) data_).toBuilder();
                                }
                                data_ = input.readMessage(FinPacket.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((FinPacket) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 8;
                                break;
                            }
                            case 74: {
                                GeneratedMessageLite.Builder subBuilder = null;
                                if (dataCase_ == 9) {
                                    subBuilder = ((CustomMsg) data_).toBuilder();
                                }
                                data_ = input.readMessage(CustomMsg.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((CustomMsg) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 9;
                                break;
                            }
                            case 82: {
                                // Tag 82 is field 10 with wire type 2 (10 × 8 + 2). If a Msg is
                                // already present, the new one is merged into it.
                                GeneratedMessageLite.Builder subBuilder = null;
                                if (dataCase_ == 10) {
                                    subBuilder = ((Msg) data_).toBuilder();
                                }
                                data_ = input.readMessage(Msg.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((Msg) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 10;
                                break;
                            }
                            case 90: {
                                GeneratedMessageLite.Builder subBuilder = null;
                                if (dataCase_ == 11) {
                                    subBuilder = ((GroupMsg) data_).toBuilder();
                                }
                                data_ = input.readMessage(GroupMsg.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((GroupMsg) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 11;
                                break;
                            }
                            case 98: {
                                GeneratedMessageLite.Builder subBuilder = null;
                                if (dataCase_ == 12) {
                                    subBuilder = ((RecallMsg) data_).toBuilder();
                                }
                                data_ = input.readMessage(RecallMsg.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((RecallMsg) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 12;
                                break;
                            }
                            case 106: {
                                GeneratedMessageLite.Builder subBuilder = null;
                                if (dataCase_ == 13) {
                                    subBuilder = ((RecallGroupMsg) data_).toBuilder();
                                }
                                data_ = input.readMessage(RecallGroupMsg.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((RecallGroupMsg) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 13;
                                break;
                            }
                            case 114: {
                                GeneratedMessageLite.Builder subBuilder = null;
                                if (dataCase_ == 14) {
                                    subBuilder = ((MsgRead) data_).toBuilder();
                                }
                                data_ = input.readMessage(MsgRead.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((MsgRead) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 14;
                                break;
                            }
                            case 122: {
                                GeneratedMessageLite.Builder subBuilder = null;
                                if (dataCase_ == 15) {
                                    subBuilder = ((Badge) data_).toBuilder();
                                }
                                data_ = input.readMessage(Badge.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((Badge) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 15;
                                break;
                            }
                            // Tag 130 is field 16 with wire type 2 (16 × 8 + 2). Because 130
                            // exceeds 127, this tag takes two varint bytes on the wire.
                            case 130: {
                                GeneratedMessageLite.Builder subBuilder = null;
                                if (dataCase_ == 16) {
                                    subBuilder = ((DelMsg) data_).toBuilder();
                                }
                                data_ = input.readMessage(DelMsg.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((DelMsg) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 16;
                                break;
                            }
                            case 138: {
                                GeneratedMessageLite.Builder subBuilder = null;
                                if (dataCase_ == 17) {
                                    subBuilder = ((DelGroupMsg) data_).toBuilder();
                                }
                                data_ = input.readMessage(DelGroupMsg.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((DelGroupMsg) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 17;
                                break;
                            }
                            case 146: {
                                GeneratedMessageLite.Builder subBuilder = null;
                                if (dataCase_ == 18) {
                                    subBuilder = ((RoomMsg) data_).toBuilder();
                                }
                                data_ = input.readMessage(RoomMsg.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((RoomMsg) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 18;
                                break;
                            }
                            case 154: {
                                GeneratedMessageLite.Builder subBuilder = null;
                                if (dataCase_ == 19) {
                                    subBuilder = ((JoinRoom) data_).toBuilder();
                                }
                                data_ = input.readMessage(JoinRoom.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((JoinRoom) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 19;
                                break;
                            }
                            // Tag 162 is field 20 with wire type 2 (20 × 8 + 2).
                            case 162: {
                                GeneratedMessageLite.Builder subBuilder = null;
                                if (dataCase_ == 20) {
                                    subBuilder = ((QuitRoom) data_).toBuilder();
                                }
                                data_ = input.readMessage(QuitRoom.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((QuitRoom) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 20;
                                break;
                            }
                            // Tag 402 is field 50 with wire type 2 (50 × 8 + 2). The debug and
                            // config members occupy tags 402 through 458 in steps of 8.
                            case 402: {
                                GeneratedMessageLite.Builder subBuilder = null;
                                if (dataCase_ == 50) {
                                    subBuilder = ((DebugLogUpload) data_).toBuilder();
                                }
                                data_ = input.readMessage(DebugLogUpload.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((DebugLogUpload) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 50;
                                break;
                            }
                            case 410: {
                                GeneratedMessageLite.Builder subBuilder = null;
                                if (dataCase_ == 51) {
                                    subBuilder = ((DebugLogClear) data_).toBuilder();
                                }
                                data_ = input.readMessage(DebugLogClear.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((DebugLogClear) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 51;
                                break;
                            }
                            case 418: {
                                GeneratedMessageLite.Builder subBuilder = null;
                                if (dataCase_ == 52) {
                                    subBuilder = ((DebugLogTagAdd) data_).toBuilder();
                                }
                                data_ = input.readMessage(DebugLogTagAdd.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((DebugLogTagAdd) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 52;
                                break;
                            }
                            case 426: {
                                GeneratedMessageLite.Builder subBuilder = null;
                                if (dataCase_ == 53) {
                                    subBuilder = ((DebugLogTagClear) data_).toBuilder();
                                }
                                data_ = input.readMessage(DebugLogTagClear.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((DebugLogTagClear) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 53;
                                break;
                            }
                            case 434: {
                                GeneratedMessageLite.Builder subBuilder = null;
                                if (dataCase_ == 54) {
                                    subBuilder = ((DebugLogPrint) data_).toBuilder();
                                }
                                data_ = input.readMessage(DebugLogPrint.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((DebugLogPrint) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 54;
                                break;
                            }
                            case 442: {
                                GeneratedMessageLite.Builder subBuilder = null;
                                if (dataCase_ == 55) {
                                    subBuilder = ((DebugLogLevel) data_).toBuilder();
                                }
                                data_ = input.readMessage(DebugLogLevel.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((DebugLogLevel) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 55;
                                break;
                            }
                            case 450: {
                                GeneratedMessageLite.Builder subBuilder = null;
                                if (dataCase_ == 56) {
                                    subBuilder = ((ImTraceConfig) data_).toBuilder();
                                }
                                data_ = input.readMessage(ImTraceConfig.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((ImTraceConfig) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 56;
                                break;
                            }
                            // Tag 458 is field 57 with wire type 2 (57 × 8 + 2). This is the last
                            // oneof member.
                            case 458: {
                                GeneratedMessageLite.Builder subBuilder = null;
                                if (dataCase_ == 57) {
                                    subBuilder = ((ImStatLogConfig) data_).toBuilder();
                                }
                                data_ = input.readMessage(ImStatLogConfig.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((ImStatLogConfig) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 57;
                                break;
                            }
                            // Tag 810 is field 101 with wire type 2. readStringRequireUtf8 throws
                            // InvalidProtocolBufferException on invalid UTF-8, and the catch below
                            // wraps that exception.
                            case 810:
                                lt_ = input.readStringRequireUtf8();
                                break;
                            // Tag 816 is field 102 with wire type 0 (varint), since 102 × 8 + 0 =
                            // 816.
                            case 816:
                                lv_ = input.readInt64();
                                break;
                            default:
                                // Skips unknown fields, including numbers 21 to 49 and a known
                                // number sent with an unexpected wire type, such as tag 8 for
                                // field 1. Parsing stops only when skipField returns false for an
                                // end-group tag.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // dynamicMethod declares no checked exceptions, so a parse failure leaves as a
                    // RuntimeException. It carries an InvalidProtocolBufferException that records
                    // this partly filled instance as the unfinished message.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Other I/O failures are first turned into InvalidProtocolBufferException with
                    // the same message, so callers see a single exception type.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // Reached directly and, after a successful parse, by falling through from
                // MERGE_FROM_STREAM. The parsed fields live in this instance, not in the returned
                // object.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Creates one shared parser lazily using double-checked locking. Because PARSER is
                // volatile, a thread that sees it as non-null also sees a fully constructed
                // parser.
                if (PARSER == null) {
                    synchronized (ImPacket.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<ImPacket>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    /**
     * Shared immutable prototype, used for builders, for the parser, and as the result of
     * getDefaultInstance.
     */
    private static final ImPacket DEFAULT_INSTANCE;

    static {
        // Runs once, when the class loads, before any builder or parser can reach the prototype.
        DEFAULT_INSTANCE = new ImPacket();
        // Freezes the prototype through the runtime, before any code can use it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Returns the same empty packet on every call: no payload, an empty lt_ and a zero lv_.
     */
    public static ImPacket getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Stays null until the first GET_PARSER request creates it.
     */
    private static volatile Parser<ImPacket> PARSER;
}
