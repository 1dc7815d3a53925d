/*
 * Defines a lite protocol-buffer message with an int32 priority (field 1), a float weight (field
 * 2) and two UTF-8 strings (fields 3 and 4). Its Builder adds no setters, so values arrive through
 * parsing or merging, both dispatched by dynamicMethod. Only non-zero numbers and non-empty
 * strings are serialized, in field-number order, and the size is cached in memoizedSerializedSize.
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

public final class SignalReading extends GeneratedMessageLite<SignalReading, SignalReading.Builder> implements MessageLiteOrBuilder {
    public static final SignalReading DEFAULT_INSTANCE;
    public int priority_;
    /**
     * 0.0f is the default and is not written. Because -0.0f == 0.0f in Java, negative zero is also
     * dropped and reads back as 0.0f, while NaN is written.
     */
    public float weight_;
    public String label_ = "";
    public String tag_ = "";

    static {
        SignalReading defaultInstance = new SignalReading();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<SignalReading, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        boolean otherHasTag = true;
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SignalReading();
            case NEW_BUILDER:
                return new Builder();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                SignalReading other = (SignalReading) arg1;
                this.priority_ = visitor.visitInt(this.priority_ != 0, this.priority_, other.priority_ != 0, other.priority_);
                // Floats are flagged present when they are not equal to 0.0f, so negative zero
                // counts as absent.
                this.weight_ = visitor.visitFloat(this.weight_ != 0.0f, this.weight_, other.weight_ != 0.0f, other.weight_);
                this.label_ = visitor.visitString(!this.label_.isEmpty(), this.label_, !other.label_.isEmpty(), other.label_);
                if (other.tag_.isEmpty()) {
                    otherHasTag = false;
                }
                this.tag_ = visitor.visitString(!this.tag_.isEmpty(), this.tag_, otherHasTag, other.tag_);
                MergeFromVisitor mergeVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                // Reads until the end tag (0) or a field that cannot be skipped.
                while (!done) {
                    try {
                        // Tag 8 is field 1 as a varint, 21 is field 2 as a fixed 32-bit value
                        // (wire type 5), and 26 and 34 are fields 3 and 4 length-delimited.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.priority_ = input.readInt32();
                        } else if (tag == 21) {
                            // readFloat reads four little-endian bytes.
                            this.weight_ = input.readFloat();
                        } else if (tag == 26) {
                            this.label_ = input.readStringRequireUtf8();
                        } else if (tag == 34) {
                            this.tag_ = input.readStringRequireUtf8();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly read message is attached to the exception, and I/O errors are
                        // first converted to the same type.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking on the volatile PARSER keeps the parser to a single
                // instance across threads.
                if (PARSER == null) {
                    synchronized (SignalReading.class) {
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
        // -1 marks a size not yet computed. Example: priority_ = 1, weight_ = 0.5f and label_ =
        // "ab" give 2 + 5 + 4 = 11 bytes; a float field always takes a tag byte plus four bytes.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        int priority = this.priority_;
        if (priority != 0) {
            // A negative priority costs 11 bytes, because int32 varints sign-extend to ten bytes.
            size2 = 0 + CodedOutputStream.computeInt32Size(1, priority);
        }
        float weight = this.weight_;
        if (weight != 0.0f) {
            size2 += CodedOutputStream.computeFloatSize(2, weight);
        }
        if (!this.label_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(3, this.label_);
        }
        if (!this.tag_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(4, this.tag_);
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Uses the same fields and tests as getSerializedSize, so the cached size matches the
        // bytes written.
        int priority = this.priority_;
        if (priority != 0) {
            output.writeInt32(1, priority);
        }
        float weight = this.weight_;
        if (weight != 0.0f) {
            output.writeFloat(2, weight);
        }
        if (!this.label_.isEmpty()) {
            output.writeString(3, this.label_);
        }
        if (!this.tag_.isEmpty()) {
            output.writeString(4, this.tag_);
        }
    }

    public static volatile Parser<SignalReading> PARSER = null;

}
