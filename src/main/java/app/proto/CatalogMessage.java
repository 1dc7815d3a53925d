/*
 * Holds a protobuf-lite message with an int32 field 1, a string-to-int32 map field 2 and a string
 * field 3. The base class dispatches to dynamicMethod, which makes instances, merges another
 * message in through a visitor, reads fields from a CodedInputStream and builds one shared parser.
 * writeTo and getSerializedSize walk the same fields in the same order and skip zero or empty
 * values, so the counted size matches the bytes written. The default instance is frozen at class
 * load and backs the parser.
 */
package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.Map;

public final class CatalogMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static final CatalogMessage defaultInstance = new CatalogMessage();
    public static volatile Parser parser;
    public int flags;
    public MapFieldLite<String, Integer> entries;
    public String description;
    public int size;

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(MethodToInvoke invoke, Object first, Object second) {
        switch (invoke) {
            case NEW_MUTABLE_INSTANCE:
                return new CatalogMessage();
            case IS_INITIALIZED:
                return defaultInstance;
            case MAKE_IMMUTABLE:
                this.entries.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new CatalogBuilder();
            case VISIT:
                Visitor visitor = (Visitor) first;
                CatalogMessage that = (CatalogMessage) second;
                int ownSize = this.size;
                boolean hasOwnSize = ownSize != 0;
                int otherSize = that.size;
                // With the merge visitor a nonzero value from the other message wins, so merging
                // size 0 into size 7 keeps 7, while merging 3 into 7 gives 3.
                this.size = visitor.visitInt(hasOwnSize, ownSize, otherSize != 0, otherSize);
                this.entries = visitor.visitMap(this.entries, that.entries);
                this.description = visitor.visitString(!this.description.isEmpty(), this.description, !that.description.isEmpty(), that.description);
                // Only a merge combines flags; any other visitor leaves this message's flags as
                // they were.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    this.flags |= that.flags;
                }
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
                        } else if (tag == 8) {
                            // Tag 8 is (1 << 3) | 0, field 1 as a varint, matching what writeTo
                            // emits for size.
                            this.size = input.readInt32();
                        } else if (tag == 18) {
                            // Each tag 18, (2 << 3) | 2, carries one length-delimited map entry
                            // read through DefaultEntries; a frozen map, such as one after
                            // MAKE_IMMUTABLE, is copied first so the entry can be added, and a key
                            // seen twice keeps the later value.
                            if (!this.entries.isMutable()) {
                                this.entries = this.entries.mutableCopy();
                            }
                            DefaultEntries.defaultEntry.parseInto(this.entries, input, extensions);
                        } else if (tag == 26) {
                            this.description = input.readStringRequireUtf8();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message travels with the exception, which is wrapped
                        // unchecked because dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return defaultInstance;
            case GET_DEFAULT_INSTANCE:
                return defaultInstance;
            case GET_PARSER:
                if (parser == null) {
                    synchronized (CatalogMessage.class) {
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser(defaultInstance);
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public CatalogMessage() {
        this.entries = MapFieldLite.emptyMapField();
        this.description = "";
    }

    static {
        defaultInstance.makeImmutable();
    }

    public static Parser getParser() {
        return defaultInstance.getParserForType();
    }

    @Override // com.google.protobuf.MessageLite
    public void writeTo(CodedOutputStream output) throws IOException {
        int currentSize = this.size;
        // Zero is the default and is not written, so a reader keeps 0 and cannot tell a zero size
        // from an absent one.
        if (currentSize != 0) {
            output.writeInt32(1, currentSize);
        }
        for (Map.Entry<String, Integer> entry : this.entries.entrySet()) {
            // Every entry becomes its own field-2 record in the map's iteration order; an empty
            // map writes nothing.
            DefaultEntries.defaultEntry.serializeTo(output, 2, entry.getKey(), entry.getValue());
        }
        if (!this.description.isEmpty()) {
            output.writeString(3, this.description);
        }
    }

    @Override // com.google.protobuf.MessageLite
    public int getSerializedSize() {
        int serializedSize = this.memoizedSerializedSize;
        // -1 means not yet counted; later calls return the cached value without recounting the
        // fields.
        if (serializedSize != -1) {
            return serializedSize;
        }
        int size = 0;
        int currentSize = this.size;
        if (currentSize != 0) {
            // The local size hides the field of that name, so the field is read through
            // currentSize. Size 5 adds 2 bytes, a tag byte and a one-byte varint; a negative value
            // adds 11, as negative int32 values are sign-extended to ten varint bytes.
            size = 0 + CodedOutputStream.computeInt32Size(1, currentSize);
        }
        for (Map.Entry<String, Integer> entry : this.entries.entrySet()) {
            size += DefaultEntries.defaultEntry.computeMessageSize(2, entry.getKey(), entry.getValue());
        }
        if (!this.description.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, this.description);
        }
        this.memoizedSerializedSize = size;
        return size;
    }
}
