/*
 * Holds an event header made of strings, integers, a long, two floats and a string-to-string
 * extras map, and encodes it in protobuf wire format with the lite runtime. Builder setters write
 * into a private working copy after copyOnWrite. dynamicMethod answers the runtime's requests:
 * merging through a visitor, parsing a CodedInputStream, freezing the map, and creating instances,
 * builders and the parser. getSerializedSize and writeTo emit field numbers 1 to 14 in the same
 * order. A scalar or string field is written only when it differs from zero or "", so default
 * values take no bytes and read back as defaults. Extras entries are sized, written and parsed
 * through the shared entry prototype in EventHeaderDefaults.
 */
package app.event.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.Map;

public final class EventHeader extends
        GeneratedMessageLite<EventHeader, EventHeader.Builder> implements
        MessageLiteOrBuilder {
    /**
     * Created lazily under the class lock in dynamicMethod; volatile so that the unlocked null
     * test sees a fully built parser.
     */
    public static volatile Parser<EventHeader> PARSER;
    /**
     * Shared prototype that the builder starts from and the parser is built on; EventMessage
     * getters fall back to it, and it is frozen in the static block below.
     */
    public static final EventHeader DEFAULT_INSTANCE = new EventHeader();
    /**
     * Read only during a visitor merge, where the other message's bits are ORed in; no setter or
     * serializer uses it.
     */
    public int bitField0_;
    public int category_;
    public int sequence_;
    /**
     * Written as a varint int64 under field 8; zero is skipped, so a zero timestamp reads back the
     * same as an absent one.
     */
    public long timestampMillis_;
    /**
     * Both float fields are skipped when they compare equal to 0.0F, which includes -0.0F, so a
     * negative zero is not preserved.
     */
    public float sampleRate_;
    public float confidence_;
    /**
     * Starts as the shared empty map field, which cannot be written; putAllExtras and the parse
     * loop swap in a mutable copy before adding entries.
     */
    public MapFieldLite<String, String> extras_ = MapFieldLite.emptyMapField();
    /**
     * Callers must not store null in these strings through the setters: merge, getSerializedSize
     * and writeTo each call isEmpty() on them.
     */
    public String traceId_ = "";
    public String sessionId_ = "";
    public String deviceId_ = "";
    public String referrer_ = "";
    public String networkType_ = "";
    public String eventSource_ = "";
    public String locale_ = "";
    public String remark_ = "";

    static {
        // Frozen once at class load so no caller can alter the instance that every new builder
        // starts from.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Edits a working EventHeader; each setter returns this so calls can be chained.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    EventHeader, Builder> implements
            MessageLiteOrBuilder {
        /**
         * Starts from the frozen default; the first setter call makes the private copy.
         */
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setSessionId(String value) {
            // copyOnWrite must run before the assignment; without it the write could land on the
            // shared DEFAULT_INSTANCE or on a message already returned from build.
            copyOnWrite();
            instance.sessionId_ = value;
            return this;
        }

        public Builder setDeviceId(String value) {
            copyOnWrite();
            instance.deviceId_ = value;
            return this;
        }

        public Builder setReferrer(String value) {
            copyOnWrite();
            instance.referrer_ = value;
            return this;
        }

        public Builder setNetworkType(String value) {
            copyOnWrite();
            instance.networkType_ = value;
            return this;
        }

        public Builder setSequence(int value) {
            copyOnWrite();
            instance.sequence_ = value;
            return this;
        }

        public Builder setTimestampMillis(long value) {
            copyOnWrite();
            instance.timestampMillis_ = value;
            return this;
        }

        public Builder setSampleRate(float value) {
            copyOnWrite();
            instance.sampleRate_ = value;
            return this;
        }

        public Builder setConfidence(float value) {
            copyOnWrite();
            instance.confidence_ = value;
            return this;
        }

        public Builder setLocale(String value) {
            copyOnWrite();
            instance.locale_ = value;
            return this;
        }

        public Builder setRemark(String value) {
            copyOnWrite();
            instance.remark_ = value;
            return this;
        }

        public Builder setEventSource(String value) {
            copyOnWrite();
            instance.eventSource_ = value;
            return this;
        }

        /**
         * Stores the enum's wire number rather than the constant; a number of 0 counts as unset
         * and is not written.
         */
        public Builder setCategory(NetworkType value) {
            copyOnWrite();
            instance.category_ = value.getNumber();
            return this;
        }

        /**
         * Adds entries to extras; a key that is already present takes the new value, as Map.putAll
         * does.
         */
        public Builder putAllExtras(java.util.Map<String, String> values) {
            copyOnWrite();
            // A map that came from the prototype or a built message is immutable, so it is
            // replaced with a mutable copy first; later calls find it mutable and skip the copy.
            if (!instance.extras_.isMutable()) {
                instance.extras_ = instance.extras_.mutableCopy();
            }
            instance.extras_.putAll(values);
            return this;
        }
    }

    public String getRemark() {
        return remark_;
    }

    /**
     * Returns a read-only view over the live map, not a copy, so callers cannot change the message
     * through it.
     */
    public java.util.Map<String, String> getExtras() {
        return java.util.Collections.unmodifiableMap(extras_);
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
            // Each field passes "is set" flags (non-zero or non-empty) for both sides so the
            // visitor knows which side holds a value; with the merge visitor, a set value in other
            // wins, e.g. locale_ "en" here and "" in other stays "en".
            case 1: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                EventHeader other = (EventHeader) arg1;
                traceId_ = visitor.visitString(!traceId_.isEmpty(), traceId_,
                        !other.traceId_.isEmpty(), other.traceId_);
                sessionId_ = visitor.visitString(!sessionId_.isEmpty(), sessionId_,
                        !other.sessionId_.isEmpty(), other.sessionId_);
                deviceId_ = visitor.visitString(!deviceId_.isEmpty(), deviceId_,
                        !other.deviceId_.isEmpty(), other.deviceId_);
                category_ = visitor.visitInt(category_ != 0, category_,
                        other.category_ != 0, other.category_);
                referrer_ = visitor.visitString(!referrer_.isEmpty(), referrer_,
                        !other.referrer_.isEmpty(), other.referrer_);
                networkType_ = visitor.visitString(!networkType_.isEmpty(), networkType_,
                        !other.networkType_.isEmpty(), other.networkType_);
                sequence_ = visitor.visitInt(sequence_ != 0, sequence_,
                        other.sequence_ != 0, other.sequence_);
                timestampMillis_ = visitor.visitLong(timestampMillis_ != 0L, timestampMillis_,
                        other.timestampMillis_ != 0L, other.timestampMillis_);
                eventSource_ = visitor.visitString(!eventSource_.isEmpty(), eventSource_,
                        !other.eventSource_.isEmpty(), other.eventSource_);
                sampleRate_ = visitor.visitFloat(sampleRate_ != 0.0F, sampleRate_,
                        other.sampleRate_ != 0.0F, other.sampleRate_);
                confidence_ = visitor.visitFloat(confidence_ != 0.0F, confidence_,
                        other.confidence_ != 0.0F, other.confidence_);
                locale_ = visitor.visitString(!locale_.isEmpty(), locale_,
                        !other.locale_.isEmpty(), other.locale_);
                // Maps are handed over whole; the visitor decides how the two maps combine.
                extras_ = visitor.visitMap(extras_, other.extras_);
                remark_ = visitor.visitString(!remark_.isEmpty(), remark_,
                        !other.remark_.isEmpty(), other.remark_);
                // The visitor is matched by identity against the merge singleton, so bitfields are
                // combined only during a merge.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    bitField0_ |= other.bitField0_;
                }
                return this;
            }
            // Reads tags until end of input (tag 0) or until skipField reports an end-group tag.
            // Each tag is the field number shifted left three bits, ORed with the wire type: 85 =
            // 10<<3 | 5 (32-bit fixed) for sampleRate, and 106 = 13<<3 | 2 (length-delimited) for
            // one extras entry.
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
                            case 10:
                                // readStringRequireUtf8 rejects invalid UTF-8 with
                                // InvalidProtocolBufferException, which the catch below wraps.
                                traceId_ = input.readStringRequireUtf8();
                                break;
                            case 18:
                                sessionId_ = input.readStringRequireUtf8();
                                break;
                            case 26:
                                deviceId_ = input.readStringRequireUtf8();
                                break;
                            case 32:
                                // The raw number is kept as read, so numbers without a matching
                                // enum constant still survive a round trip.
                                category_ = input.readEnum();
                                break;
                            case 42:
                                referrer_ = input.readStringRequireUtf8();
                                break;
                            case 50:
                                networkType_ = input.readStringRequireUtf8();
                                break;
                            case 56:
                                sequence_ = input.readInt32();
                                break;
                            case 64:
                                timestampMillis_ = input.readInt64();
                                break;
                            case 74:
                                eventSource_ = input.readStringRequireUtf8();
                                break;
                            case 85:
                                sampleRate_ = input.readFloat();
                                break;
                            case 93:
                                confidence_ = input.readFloat();
                                break;
                            case 98:
                                locale_ = input.readStringRequireUtf8();
                                break;
                            case 106:
                                if (!extras_.isMutable()) {
                                    extras_ = extras_.mutableCopy();
                                }
                                // Each tag-106 record carries one key/value pair; parseInto adds
                                // it to the map, so when a key repeats, the last value read is
                                // kept.
                                EventHeaderDefaults.DEFAULT_ENTRY.parseInto(extras_, input, registry);
                                break;
                            case 114:
                                remark_ = input.readStringRequireUtf8();
                                break;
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
                        // InvalidProtocolBufferException carrying this partly filled header.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                .setUnfinishedMessage(this));
                    }
                }
                break;
            }
            case 3:
                // Only the map is frozen; the other fields hold primitives and Strings, which
                // cannot be changed in place.
                extras_.makeImmutable();
                return null;
            case 4:
                return new EventHeader();
            case 5:
                return new Builder();
            case 6:
                break;
            case 7:
                if (PARSER == null) {
                    synchronized (EventHeader.class) {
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
        // memoizedSerializedSize is inherited and -1 means not yet computed; after the first call
        // the cached value is returned, so fields must not change after sizing or the size goes
        // stale.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        // Each test here must match the one in writeTo; a field counted here but not written
        // there, or the reverse, makes the length prefix of an enclosing message wrong.
        if (!traceId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, traceId_);
        }
        if (!sessionId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, sessionId_);
        }
        if (!deviceId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, deviceId_);
        }
        if (category_ != 0) {
            size += CodedOutputStream.computeEnumSize(4, category_);
        }
        if (!referrer_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, referrer_);
        }
        if (!networkType_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(6, networkType_);
        }
        if (sequence_ != 0) {
            size += CodedOutputStream.computeInt32Size(7, sequence_);
        }
        if (timestampMillis_ != 0L) {
            size += CodedOutputStream.computeInt64Size(8, timestampMillis_);
        }
        if (!eventSource_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(9, eventSource_);
        }
        if (sampleRate_ != 0.0F) {
            size += CodedOutputStream.computeFloatSize(10, sampleRate_);
        }
        if (confidence_ != 0.0F) {
            size += CodedOutputStream.computeFloatSize(11, confidence_);
        }
        if (!locale_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(12, locale_);
        }
        // Each map entry is sized as its own field-13 message, including entries whose key or
        // value is empty.
        for (Map.Entry<String, String> entry : extras_.entrySet()) {
            size += EventHeaderDefaults.DEFAULT_ENTRY.computeMessageSize(13, entry.getKey(), entry.getValue());
        }
        if (!remark_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(14, remark_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields are written in ascending field-number order and defaults are skipped, exactly as
        // getSerializedSize counts them.
        if (!traceId_.isEmpty()) {
            output.writeString(1, traceId_);
        }
        if (!sessionId_.isEmpty()) {
            output.writeString(2, sessionId_);
        }
        if (!deviceId_.isEmpty()) {
            output.writeString(3, deviceId_);
        }
        if (category_ != 0) {
            output.writeEnum(4, category_);
        }
        if (!referrer_.isEmpty()) {
            output.writeString(5, referrer_);
        }
        if (!networkType_.isEmpty()) {
            output.writeString(6, networkType_);
        }
        if (sequence_ != 0) {
            output.writeInt32(7, sequence_);
        }
        if (timestampMillis_ != 0L) {
            output.writeInt64(8, timestampMillis_);
        }
        if (!eventSource_.isEmpty()) {
            output.writeString(9, eventSource_);
        }
        if (sampleRate_ != 0.0F) {
            output.writeFloat(10, sampleRate_);
        }
        if (confidence_ != 0.0F) {
            output.writeFloat(11, confidence_);
        }
        if (!locale_.isEmpty()) {
            output.writeString(12, locale_);
        }
        // Entries are written in the map's iteration order.
        for (Map.Entry<String, String> entry : extras_.entrySet()) {
            EventHeaderDefaults.DEFAULT_ENTRY.serializeTo(output, 13, entry.getKey(), entry.getValue());
        }
        if (!remark_.isEmpty()) {
            output.writeString(14, remark_);
        }
    }

    // extras 映射条目（string -> string）的默认实例
    public static final class EventHeaderDefaults {
        /**
         * Prototype entry for extras with a string key and a string value, both defaulting to "";
         * sizing, writing and parsing of field 13 all go through it.
         */
        public static final MapEntryLite<
                String, String> DEFAULT_ENTRY;

        static {
            WireFormat.FieldType type = WireFormat.FieldType.STRING;
            DEFAULT_ENTRY = MapEntryLite.newDefaultInstance(type, "", type, "");
        }
    }
}
