/*
 * Holds a message with an int32 in field 1 and a string-to-int32 map in field 2, all driven
 * through protobuf-lite's single dynamicMethod dispatch. The runtime calls dynamicMethod to create
 * instances and builders, freeze, merge through a visitor, parse from a stream and fetch the
 * parser, while getSerializedSize and writeTo produce output. The static default instance is
 * frozen at class load and seeds both builders and the parser. Map entries are decoded, sized and
 * written through the shared codec in MapEntryHolder.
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
import java.util.Set;

public final class IntMapMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static final IntMapMessage defaultInstance;
    /**
     * Presence bits; on a merge visit the other message's bits are ORed into these.
     */
    public int bitField0;
    public int value;
    /**
     * Starts as the shared empty map field, which is immutable, so parsing copies it before adding
     * entries.
     */
    public MapFieldLite entries = MapFieldLite.emptyMapField();
    public static volatile Parser parser;

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        int done = 0;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new IntMapMessage();
            case IS_INITIALIZED:
                return defaultInstance;
            case MAKE_IMMUTABLE:
                // Marks the map immutable so it cannot change once the message is built; the int
                // field needs no freezing.
                this.entries.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new MapMessageBuilder();
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                IntMapMessage intMapMessage = (IntMapMessage) arg1;
                // Zero counts as unset: with the merge visitor a nonzero incoming value replaces
                // the current one, while an incoming zero keeps it.
                this.value = visitor.visitInt(this.value != 0, this.value, intMapMessage.value != 0, intMapMessage.value);
                this.entries = visitor.visitMap(this.entries, intMapMessage.entries);
                if (visitor == MergeFromVisitor.INSTANCE) {
                    this.bitField0 |= intMapMessage.bitField0;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                while (done == 0) {
                    try {
                        // A tag is the field number shifted left by three, ORed with the wire
                        // type; 0 means end of input.
                        int readTag = codedInputStream.readTag();
                        if (readTag == 0) {
                            done = 1;
                        } else if (readTag == 8) {
                            // Tag 8 = (1 << 3) | 0: field 1 as a varint.
                            this.value = codedInputStream.readInt32();
                        } else if (readTag == 18) {
                            // Tag 18 = (2 << 3) | 2: one length-delimited map entry. The map may
                            // be the shared empty or a frozen field, so a mutable copy is made
                            // before adding; a repeated key overwrites the earlier value.
                            if (!this.entries.isMutable()) {
                                this.entries = this.entries.mutableCopy();
                            }
                            MapEntryHolder.stringIntEntry.parseInto(this.entries, codedInputStream, extensionRegistryLite);
                        } else if (!codedInputStream.skipField(readTag)) {
                            // Unknown fields are skipped; skipField returns false on an end-group
                            // tag, which also ends the loop.
                            done = 1;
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
                break;
            case GET_PARSER:
                // Double-checked lazy init: the volatile field lets other threads see a fully
                // built parser, and the lock keeps it to one creation.
                if (parser == null) {
                    synchronized (IntMapMessage.class) {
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
        IntMapMessage intMapMessage = new IntMapMessage();
        defaultInstance = intMapMessage;
        intMapMessage.makeImmutable();
    }

    public static Parser parser() {
        return defaultInstance.getParserForType();
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed; once set, the cached size is reused.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        // Field 1 is omitted when zero, the same rule writeTo uses, so the size equals the bytes
        // written.
        int size2 = this.value != 0 ? 0 + CodedOutputStream.computeInt32Size(1, this.value) : 0;
        for (Map.Entry entry : (Set<Map.Entry>) this.entries.entrySet()) {
            // Each entry counts as its own field-2 message, including its tag and length prefix.
            size2 += MapEntryHolder.stringIntEntry.computeMessageSize(2, entry.getKey(), entry.getValue());
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if (this.value != 0) {
            codedOutputStream.writeInt32(1, this.value);
        }
        // Entries are written in the map's iteration order, each as a separate field-2 record.
        for (Map.Entry entry : (Set<Map.Entry>) this.entries.entrySet()) {
            MapEntryHolder.stringIntEntry.serializeTo(codedOutputStream, 2, entry.getKey(), entry.getValue());
        }
    }
}
