/*
 * Holds a protobuf-lite message with string fields 1, 2, 3 and 5 and an int32 field 4. The base
 * class dispatches to dynamicMethod for new instances, RecordBuilder creation, visitor-based
 * merge, stream reading and a lazily built shared parser. writeTo and getSerializedSize visit the
 * fields in number order and skip empty strings and a zero count, so the size matches the bytes
 * written. The default instance is frozen at class load and backs the parser returned by
 * getParser.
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

public final class RecordMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    /**
     * Built before the static block runs, since static initializers run in text order; it is
     * shared and frozen, so it must not be changed.
     */
    public static final RecordMessage defaultInstance = new RecordMessage();
    public static volatile Parser parser;
    public int count;
    public String description;
    public String label;
    public String name;
    public String title;

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(MethodToInvoke invoke, Object first, Object second) {
        switch (invoke) {
            case NEW_MUTABLE_INSTANCE:
                return new RecordMessage();
            case IS_INITIALIZED:
                return defaultInstance;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new RecordBuilder();
            case VISIT:
                Visitor visitor = (Visitor) first;
                RecordMessage that = (RecordMessage) second;
                // For each field the merge visitor keeps this value unless the other message's
                // value is non-empty or nonzero, which then replaces it.
                this.name = visitor.visitString(!this.name.isEmpty(), this.name, !that.name.isEmpty(), that.name);
                this.title = visitor.visitString(!this.title.isEmpty(), this.title, !that.title.isEmpty(), that.title);
                this.label = visitor.visitString(!this.label.isEmpty(), this.label, !that.label.isEmpty(), that.label);
                int ownCount = this.count;
                boolean hasOwnCount = ownCount != 0;
                int otherCount = that.count;
                this.count = visitor.visitInt(hasOwnCount, ownCount, otherCount != 0, otherCount);
                this.description = visitor.visitString(!this.description.isEmpty(), this.description, !that.description.isEmpty(), that.description);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) first;
                ExtensionRegistryLite extensions = (ExtensionRegistryLite) second;
                boolean done = false;
                // Reading stops at tag 0 or at a field that cannot be skipped.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // Tag 10 is (1 << 3) | 2, field 1 length-delimited; each string field
                            // uses wire type 2, giving 10, 18, 26 and 42.
                            this.name = input.readStringRequireUtf8();
                        } else if (tag == 18) {
                            this.title = input.readStringRequireUtf8();
                        } else if (tag == 26) {
                            this.label = input.readStringRequireUtf8();
                        } else if (tag == 32) {
                            // Tag 32 is (4 << 3) | 0, field 4 as a varint; if it appears twice,
                            // the last value read stays.
                            this.count = input.readInt32();
                        } else if (tag == 42) {
                            this.description = input.readStringRequireUtf8();
                        } else if (!input.skipField(tag)) {
                            // An end-group tag, which skipField does not skip, also ends the loop;
                            // other unknown fields are discarded rather than kept.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The exception carries the partly filled message and is wrapped unchecked
                        // because dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return defaultInstance;
            case GET_DEFAULT_INSTANCE:
                return defaultInstance;
            case GET_PARSER:
                // The volatile read lets callers skip the lock once the parser exists; the second
                // check inside the lock stops a duplicate parser.
                if (parser == null) {
                    synchronized (RecordMessage.class) {
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(defaultInstance);
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public RecordMessage() {
        this.name = "";
        this.title = "";
        this.label = "";
        this.description = "";
    }

    static {
        defaultInstance.makeImmutable();
    }

    public static Parser getParser() {
        // getParserForType reaches the GET_PARSER case and its shared parser.
        return defaultInstance.getParserForType();
    }

    @Override // com.google.protobuf.MessageLite
    public void writeTo(CodedOutputStream output) throws IOException {
        // Empty strings and a zero count are left out, so decoding yields the same defaults the
        // constructor sets.
        if (!this.name.isEmpty()) {
            output.writeString(1, this.name);
        }
        if (!this.title.isEmpty()) {
            output.writeString(2, this.title);
        }
        if (!this.label.isEmpty()) {
            output.writeString(3, this.label);
        }
        int currentCount = this.count;
        if (currentCount != 0) {
            output.writeInt32(4, currentCount);
        }
        if (!this.description.isEmpty()) {
            output.writeString(5, this.description);
        }
    }

    @Override // com.google.protobuf.MessageLite
    public int getSerializedSize() {
        int serializedSize = this.memoizedSerializedSize;
        // -1 means not yet counted; later calls return this cached value without recounting.
        if (serializedSize != -1) {
            return serializedSize;
        }
        int size = 0;
        if (!this.name.isEmpty()) {
            // For name "ab" this is 1 tag byte + 1 length byte + 2 = 4; a count of -1 would add
            // 11, as negative int32 values take ten varint bytes.
            size = 0 + CodedOutputStream.computeStringSize(1, this.name);
        }
        if (!this.title.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, this.title);
        }
        if (!this.label.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, this.label);
        }
        int currentCount = this.count;
        if (currentCount != 0) {
            size += CodedOutputStream.computeInt32Size(4, currentCount);
        }
        if (!this.description.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, this.description);
        }
        this.memoizedSerializedSize = size;
        return size;
    }
}
