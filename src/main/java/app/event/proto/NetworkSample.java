/*
 * Defines a lite protocol-buffer message with a UTF-8 name (field 1), an enum number (field 2),
 * three int64 values for start, end and elapsed (fields 3 to 5) and a UTF-8 note (field 6). The
 * Builder sets every field through copyOnWrite, and the library runs creation, merging and parsing
 * through dynamicMethod. writeTo and getSerializedSize emit only non-zero or non-empty fields, in
 * field-number order, and the size is cached in memoizedSerializedSize.
 */
package app.event.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class NetworkSample extends GeneratedMessageLite<NetworkSample, NetworkSample.Builder> implements MessageLiteOrBuilder {
    public static final NetworkSample DEFAULT_INSTANCE;
    /**
     * Stored exactly as passed to setElapsed; nothing here derives it from startTime_ and
     * endTime_.
     */
    public long elapsed_;
    public long endTime_;
    /**
     * Holds an enum number that the Builder fills from a PhaseMarker: BEGIN stores 0, which is
     * omitted when written, and END stores 1.
     */
    public int networkType_;
    public String name_ = "";
    public String note_ = "";
    public long startTime_;

    static {
        NetworkSample defaultInstance = new NetworkSample();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<NetworkSample, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setName(String value) {
            // Calling copyOnWrite before every setter keeps a message already returned by build()
            // from changing.
            copyOnWrite();
            instance.name_ = value;
            return this;
        }

        public Builder setNetworkType(PhaseMarker value) {
            copyOnWrite();
            // A null value throws NullPointerException before the field is changed.
            instance.networkType_ = value.getNumber();
            return this;
        }

        public Builder setStartTime(long value) {
            copyOnWrite();
            instance.startTime_ = value;
            return this;
        }

        public Builder setEndTime(long value) {
            copyOnWrite();
            instance.endTime_ = value;
            return this;
        }

        public Builder setElapsed(long value) {
            copyOnWrite();
            instance.elapsed_ = value;
            return this;
        }

        public Builder setNote(String value) {
            copyOnWrite();
            instance.note_ = value;
            return this;
        }
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new NetworkSample();
            case NEW_BUILDER:
                return new Builder();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                NetworkSample other = (NetworkSample) arg1;
                this.name_ = visitor.visitString(!this.name_.isEmpty(), this.name_, !other.name_.isEmpty(), other.name_);
                this.networkType_ = visitor.visitInt(this.networkType_ != 0, this.networkType_, other.networkType_ != 0, other.networkType_);
                // Longs are flagged present when non-zero, so a zero time reaches the visitor as
                // absent.
                this.startTime_ = visitor.visitLong(this.startTime_ != 0, this.startTime_, other.startTime_ != 0, other.startTime_);
                this.endTime_ = visitor.visitLong(this.endTime_ != 0, this.endTime_, other.endTime_ != 0, other.endTime_);
                this.elapsed_ = visitor.visitLong(this.elapsed_ != 0, this.elapsed_, other.elapsed_ != 0, other.elapsed_);
                boolean otherHasNote = true;
                // The note is copied into locals first, but the visitor gets the same four values
                // as it does for the other fields.
                boolean thisHasNote = !this.note_.isEmpty();
                String note = this.note_;
                if (other.note_.isEmpty()) {
                    otherHasNote = false;
                }
                this.note_ = visitor.visitString(thisHasNote, note, otherHasNote, other.note_);
                MergeFromVisitor mergeVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads until the end tag (0) or a field that cannot be skipped.
                while (!done) {
                    try {
                        // Tags 10 and 50 are fields 1 and 6 as length-delimited strings, and 16,
                        // 24, 32 and 40 are fields 2 to 5 as varints, following (field << 3) |
                        // wire type.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            this.name_ = input.readStringRequireUtf8();
                        } else if (tag == 16) {
                            this.networkType_ = input.readEnum();
                        } else if (tag == 24) {
                            // readInt64 reads a full 64-bit varint, so negative times arrive
                            // intact.
                            this.startTime_ = input.readInt64();
                        } else if (tag == 32) {
                            this.endTime_ = input.readInt64();
                        } else if (tag == 40) {
                            this.elapsed_ = input.readInt64();
                        } else if (tag == 50) {
                            this.note_ = input.readStringRequireUtf8();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly read message travels with the exception, and I/O errors are
                        // recast to the same type below.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_PARSER:
                // Double-checked locking: the volatile PARSER is read without the lock once it is
                // set, and the inner check prevents a second parser from being built.
                if (PARSER == null) {
                    synchronized (NetworkSample.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    public String getName() {
        return name_;
    }

    /**
     * Returns the raw number, which parsing does not check against any enum.
     */
    public int getNetworkType() {
        return networkType_;
    }

    public long getStartTime() {
        return startTime_;
    }

    public long getEndTime() {
        return endTime_;
    }

    public long getElapsed() {
        return elapsed_;
    }

    @Override
    public int getSerializedSize() {
        // -1 means the size has not been computed yet. Example: name_ = "a" and startTime_ = 1000,
        // with every other field at its default, give 3 bytes for field 1 and 3 for field 3 (a tag
        // plus two varint bytes), 6 in total.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if (!this.name_.isEmpty()) {
            size2 = 0 + CodedOutputStream.computeStringSize(1, this.name_);
        }
        int networkType = this.networkType_;
        if (networkType != 0) {
            size2 += CodedOutputStream.computeEnumSize(2, networkType);
        }
        long startTime = this.startTime_;
        if (startTime != 0) {
            size2 += CodedOutputStream.computeInt64Size(3, startTime);
        }
        long endTime = this.endTime_;
        if (endTime != 0) {
            size2 += CodedOutputStream.computeInt64Size(4, endTime);
        }
        long elapsed = this.elapsed_;
        if (elapsed != 0) {
            // A negative value costs 11 bytes: one tag byte and a ten-byte varint.
            size2 += CodedOutputStream.computeInt64Size(5, elapsed);
        }
        if (!this.note_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(6, this.note_);
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Must match getSerializedSize field by field, or the cached size will not match what is
        // written.
        if (!this.name_.isEmpty()) {
            output.writeString(1, this.name_);
        }
        int networkType = this.networkType_;
        if (networkType != 0) {
            output.writeEnum(2, networkType);
        }
        long startTime = this.startTime_;
        if (startTime != 0) {
            output.writeInt64(3, startTime);
        }
        long endTime = this.endTime_;
        if (endTime != 0) {
            output.writeInt64(4, endTime);
        }
        long elapsed = this.elapsed_;
        if (elapsed != 0) {
            output.writeInt64(5, elapsed);
        }
        if (!this.note_.isEmpty()) {
            output.writeString(6, this.note_);
        }
    }

    public static volatile Parser<NetworkSample> PARSER = null;

}
