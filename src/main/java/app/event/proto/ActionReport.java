/*
 * Defines a lite protocol-buffer message that holds a SwitchMode number as field 1 and two UTF-8
 * strings as fields 2 and 3. Builders are constructed from the default instance and change fields
 * only after copyOnWrite. The library drives creation, merging, parsing and parser lookup through
 * dynamicMethod. writeTo and getSerializedSize emit only non-zero or non-empty fields, in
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

public final class ActionReport extends
        GeneratedMessageLite<ActionReport, ActionReport.Builder> implements
        MessageLiteOrBuilder {
    /**
     * Shared empty message that each Builder is constructed from and the parser is built on.
     */
    public static final ActionReport DEFAULT_INSTANCE;
    /**
     * Holds a SwitchMode number rather than the enum itself; the default 0 (NEW) is never written
     * out.
     */
    public int type_;
    public String label_ = "";
    public String detail_ = "";

    static {
        ActionReport defaultInstance = new ActionReport();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ActionReport, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setType(SwitchMode value) {
            copyOnWrite();
            // A null value throws NullPointerException here. UNRECOGNIZED stores -1, which takes
            // 11 bytes on the wire: one tag byte and a ten-byte varint.
            instance.type_ = value.getNumber();
            return this;
        }

        public Builder setLabel(String value) {
            copyOnWrite();
            instance.label_ = value;
            return this;
        }

        public Builder setDetail(String value) {
            copyOnWrite();
            instance.detail_ = value;
            return this;
        }
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        boolean otherHasDetail = true;
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ActionReport();
            case NEW_BUILDER:
                return new Builder();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                ActionReport other = (ActionReport) arg1;
                // Each value goes to the visitor with a flag saying whether it is non-zero or
                // non-empty, for both this message and other, and the visitor picks the value that
                // is stored back.
                this.type_ = visitor.visitInt(this.type_ != 0, this.type_, other.type_ != 0, other.type_);
                this.label_ = visitor.visitString(!this.label_.isEmpty(), this.label_, !other.label_.isEmpty(), other.label_);
                if (other.detail_.isEmpty()) {
                    otherHasDetail = false;
                }
                this.detail_ = visitor.visitString(!this.detail_.isEmpty(), this.detail_, otherHasDetail, other.detail_);
                MergeFromVisitor mergeVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                // Reads until the end tag (0) or a field that cannot be skipped.
                while (!done) {
                    try {
                        // A tag is (field << 3) | wire type: 8 is field 1 as a varint, and 18 and
                        // 26 are fields 2 and 3 as length-delimited data.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.type_ = input.readEnum();
                        } else if (tag == 18) {
                            this.label_ = input.readStringRequireUtf8();
                        } else if (tag == 26) {
                            this.detail_ = input.readStringRequireUtf8();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message is attached to the exception, and plain I/O
                        // errors below are first converted to the same exception type.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The volatile PARSER lets readers skip the lock once it is set; the second check
                // inside the lock stops two threads from each building a parser.
                if (PARSER == null) {
                    synchronized (ActionReport.class) {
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

    /**
     * Returns the raw number; readEnum does not check it against SwitchMode, so any int can appear
     * after parsing.
     */
    public int getType() {
        return type_;
    }

    public String getLabel() {
        return label_;
    }

    public String getDetail() {
        return detail_;
    }

    @Override
    public int getSerializedSize() {
        // -1 means the size has not been computed yet. Example: type_ = 1 and label_ = "ab" give 2
        // bytes for field 1 plus 4 for field 2 (tag, length, two bytes), 6 in total.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        int type = this.type_;
        if (type != 0) {
            size2 = 0 + CodedOutputStream.computeEnumSize(1, type);
        }
        if (!this.label_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(2, this.label_);
        }
        if (!this.detail_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(3, this.detail_);
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Must test the same conditions as getSerializedSize so that the bytes written match the
        // computed size.
        int type = this.type_;
        if (type != 0) {
            output.writeEnum(1, type);
        }
        if (!this.label_.isEmpty()) {
            output.writeString(2, this.label_);
        }
        if (!this.detail_.isEmpty()) {
            output.writeString(3, this.detail_);
        }
    }

    public static volatile Parser<ActionReport> PARSER = null;

}
