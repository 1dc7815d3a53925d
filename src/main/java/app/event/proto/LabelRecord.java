/*
 * Defines a lite protocol-buffer message with a UTF-8 name as field 1, an int32 count as field 2
 * and a UTF-8 source as field 3. Its Builder has no setters of its own, so fields are filled by
 * parsing or merging, both routed through dynamicMethod. Serialization writes only non-empty
 * strings and a non-zero count, in field-number order, and the computed size is cached in
 * memoizedSerializedSize.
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

public final class LabelRecord extends GeneratedMessageLite<LabelRecord, LabelRecord.Builder> implements MessageLiteOrBuilder {
    public static final LabelRecord DEFAULT_INSTANCE;
    /**
     * Field 2 on the wire, though it is declared first here; 0 is the default and is left out of
     * the output.
     */
    public int count_;
    public String name_ = "";
    public String source_ = "";

    static {
        LabelRecord defaultInstance = new LabelRecord();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<LabelRecord, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        boolean otherHasSource = true;
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new LabelRecord();
            case NEW_BUILDER:
                return new Builder();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                LabelRecord other = (LabelRecord) arg1;
                // Strings are flagged present when non-empty and count when non-zero, so an empty
                // or zero value in other reaches the visitor as absent.
                this.name_ = visitor.visitString(!this.name_.isEmpty(), this.name_, !other.name_.isEmpty(), other.name_);
                this.count_ = visitor.visitInt(this.count_ != 0, this.count_, other.count_ != 0, other.count_);
                if (other.source_.isEmpty()) {
                    otherHasSource = false;
                }
                this.source_ = visitor.visitString(!this.source_.isEmpty(), this.source_, otherHasSource, other.source_);
                MergeFromVisitor mergeVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                // Reads until the end tag (0) or a field that cannot be skipped.
                while (!done) {
                    try {
                        // Tag 10 is field 1 length-delimited, 16 is field 2 as a varint, and 26 is
                        // field 3 length-delimited; a tag of 0 means the input has ended.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            this.name_ = input.readStringRequireUtf8();
                        } else if (tag == 16) {
                            // If the count appears twice, the last value read is kept.
                            this.count_ = input.readInt32();
                        } else if (tag == 26) {
                            this.source_ = input.readStringRequireUtf8();
                        } else if (!input.skipField(tag)) {
                            // Returns false at an end-group tag, which ends the message; other
                            // unknown fields are dropped.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors carry the partly read message; I/O errors are first recast as
                        // InvalidProtocolBufferException.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking on the volatile PARSER builds a single parser even when
                // several threads make their first call at once.
                if (PARSER == null) {
                    synchronized (LabelRecord.class) {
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
        // -1 marks an unset cache. Example: name_ = "x" and count_ = 300 give 3 bytes for field 1
        // and 3 for field 2 (a tag plus two varint bytes), 6 in total.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if (!this.name_.isEmpty()) {
            size2 = 0 + CodedOutputStream.computeStringSize(1, this.name_);
        }
        int count = this.count_;
        if (count != 0) {
            // A negative count costs 11 bytes, because int32 varints sign-extend to ten bytes.
            size2 += CodedOutputStream.computeInt32Size(2, count);
        }
        if (!this.source_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(3, this.source_);
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Writes the same fields under the same tests as getSerializedSize, which keeps the
        // computed size exact.
        if (!this.name_.isEmpty()) {
            output.writeString(1, this.name_);
        }
        int count = this.count_;
        if (count != 0) {
            output.writeInt32(2, count);
        }
        if (!this.source_.isEmpty()) {
            output.writeString(3, this.source_);
        }
    }

    public static volatile Parser<LabelRecord> PARSER = null;

}
