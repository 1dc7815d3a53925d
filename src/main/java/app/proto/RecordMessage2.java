/*
 * Holds a message with a title string, a description string, an int64 timestamp and a nested
 * ComplexMessage payload as fields 1 to 4, using protobuf-lite's dynamicMethod dispatch. The
 * runtime calls dynamicMethod to build instances and builders, merge via a visitor, parse a stream
 * and get the lazily created parser, while getSerializedSize and writeTo produce output. Fields at
 * their defaults, meaning empty strings, zero or a null payload, are neither sized nor written.
 * The frozen static default instance seeds builders and the parser.
 */
package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class RecordMessage2 extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static final RecordMessage2 defaultInstance;
    public String description = "";
    /**
     * Null means unset; getPayload substitutes the default ComplexMessage.
     */
    public ComplexMessage payload;
    public long timestampMillis;
    public String title = "";

    public static volatile Parser parser;

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object o, Object o2) {
        int i = 0;
        switch (methodToInvoke) {
            case IS_INITIALIZED:
                break;
            case MAKE_IMMUTABLE:
                // No collection fields, so there is nothing to freeze.
                return null;
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) o;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) o2;
                while (i == 0) {
                    try {
                        // A tag is the field number shifted left by three, ORed with the wire
                        // type; 0 means end of input.
                        int readTag = codedInputStream.readTag();
                        if (readTag == 0) {
                            i = 1;
                        } else if (readTag == 10) {
                            // Tag 10 = (1 << 3) | 2: title; invalid UTF-8 makes the read throw.
                            this.title = codedInputStream.readStringRequireUtf8();
                        } else if (readTag == 18) {
                            // Tag 18 = (2 << 3) | 2: description, with the same UTF-8 check.
                            this.description = codedInputStream.readStringRequireUtf8();
                        } else if (readTag == 24) {
                            // Tag 24 = (3 << 3) | 0: timestamp as a varint.
                            this.timestampMillis = codedInputStream.readInt64();
                        } else if (readTag != 34) {
                            // Any other tag except 34 is skipped; an end-group tag stops parsing.
                            if (!codedInputStream.skipField(readTag)) {
                                i = 1;
                            }
                        } else {
                            // Tag 34 = (4 << 3) | 2: payload. If one was already read, the new one
                            // is merged into it rather than replacing it, so a payload split over
                            // two occurrences combines both.
                            ComplexMessageBuilder toBuilder = this.payload != null ? (ComplexMessageBuilder) this.payload.toBuilder() : null;
                            this.payload = (ComplexMessage) codedInputStream.readMessage(ComplexMessage.DEFAULT_INSTANCE.getParserForType(), extensionRegistryLite);
                            if (toBuilder != null) {
                                toBuilder.mergeFrom(this.payload);
                                this.payload = (ComplexMessage) toBuilder.buildPartial();
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave as unchecked exceptions carrying this partly filled
                        // message; plain I/O errors are first wrapped as protocol errors.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                return defaultInstance;
            case VISIT:
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                Visitor visitor = (Visitor) o;
                RecordMessage2 recordMessage2 = (RecordMessage2) o2;
                // Emptiness stands for absence, so a merge takes the other title only when it is
                // non-empty; XOR with true is just a negation.
                this.title = visitor.visitString(!this.title.isEmpty(), this.title, true ^ recordMessage2.title.isEmpty(), recordMessage2.title);
                this.description = visitor.visitString(!this.description.isEmpty(), this.description, true ^ recordMessage2.description.isEmpty(), recordMessage2.description);
                // A zero timestamp counts as unset and so never overwrites a nonzero one in a
                // merge.
                this.timestampMillis = visitor.visitLong(this.timestampMillis != 0, this.timestampMillis, recordMessage2.timestampMillis != 0, recordMessage2.timestampMillis);
                // The visitor decides how the two payloads combine, including when either is null.
                this.payload = (ComplexMessage) visitor.visitMessage(this.payload, recordMessage2.payload);
                return this;
            case NEW_BUILDER:
                return new RecordBuilder2();
            case NEW_MUTABLE_INSTANCE:
                return new RecordMessage2();
            case GET_PARSER:
                // Double-checked lazy init: the volatile field lets other threads see a fully
                // built parser, and the lock keeps it to one creation.
                if (parser == null) {
                    synchronized (RecordMessage2.class) {
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser(defaultInstance);
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
        return defaultInstance;
    }

    static {
        RecordMessage2 recordMessage2 = new RecordMessage2();
        defaultInstance = recordMessage2;
        recordMessage2.makeImmutable();
    }

    public static Parser parser() {
        return defaultInstance.getParserForType();
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed; once set, the cached size is reused.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        // Each field is counted only under the same condition writeTo uses to write it, so the
        // size matches the bytes written.
        i = this.title.isEmpty() ? 0 : 0 + CodedOutputStream.computeStringSize(1, this.title);
        if (!this.description.isEmpty()) {
            i += CodedOutputStream.computeStringSize(2, this.description);
        }
        if (this.timestampMillis != 0) {
            i += CodedOutputStream.computeInt64Size(3, this.timestampMillis);
        }
        if (this.payload != null) {
            // The nested size includes its tag and length prefix.
            i += CodedOutputStream.computeMessageSize(4, getPayload());
        }
        this.memoizedSerializedSize = i;
        return i;
    }

    public ComplexMessage getPayload() {
        // Never returns null, so callers can read payload fields without a null check.
        return this.payload == null ? ComplexMessage.DEFAULT_INSTANCE : this.payload;
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Fields are written in number order, 1 to 4.
        if (!this.title.isEmpty()) {
            codedOutputStream.writeString(1, this.title);
        }
        if (!this.description.isEmpty()) {
            codedOutputStream.writeString(2, this.description);
        }
        if (this.timestampMillis != 0) {
            codedOutputStream.writeInt64(3, this.timestampMillis);
        }
        if (this.payload != null) {
            codedOutputStream.writeMessage(4, getPayload());
        }
    }
}
