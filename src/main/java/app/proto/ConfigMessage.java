/*
 * Holds a protobuf-lite message with an int32 field 1 and string fields 2 and 3. dynamicMethod
 * serves the operations the base class dispatches to it: new instances, visitor-based merge, field
 * reading from a CodedInputStream and a lazily built shared parser. writeTo and getSerializedSize
 * walk the fields in number order and skip zero or empty values, so the count matches the written
 * bytes. The default instance, frozen at class load, backs the parser that getParser returns.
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

public final class ConfigMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {

    /**
     * Built before the static block runs, since static initializers run in text order, so
     * makeImmutable there sees a finished object.
     */
    public static final ConfigMessage defaultInstance = new ConfigMessage();
    public static volatile Parser parser;
    public int count;
    public String title;
    public String label;

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(MethodToInvoke invoke, Object first, Object second) {
        switch (invoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ConfigMessage();
            case IS_INITIALIZED:
                return defaultInstance;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new ProtoBuilder();
            case VISIT:
                Visitor visitor = (Visitor) first;
                ConfigMessage that = (ConfigMessage) second;
                int ownCount = this.count;
                boolean hasOwnCount = ownCount != 0;
                int otherCount = that.count;
                this.count = visitor.visitInt(hasOwnCount, ownCount, otherCount != 0, otherCount);
                // With the merge visitor a non-empty string from the other message replaces this
                // one, while an empty one leaves it, so merging "" into "a" keeps "a".
                this.title = visitor.visitString(!this.title.isEmpty(), this.title, !that.title.isEmpty(), that.title);
                this.label = visitor.visitString(!this.label.isEmpty(), this.label, !that.label.isEmpty(), that.label);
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
                        } else if (tag == 8) {
                            this.count = input.readInt32();
                        } else if (tag == 18) {
                            // Tag 18 is (2 << 3) | 2, field 2 as a length-delimited string;
                            // invalid UTF-8 makes this throw InvalidProtocolBufferException.
                            this.title = input.readStringRequireUtf8();
                        } else if (tag == 26) {
                            this.label = input.readStringRequireUtf8();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly read message travels with the exception, wrapped unchecked
                        // since dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return defaultInstance;
            case GET_DEFAULT_INSTANCE:
                return defaultInstance;
            case GET_PARSER:
                // Double-checked locking: the volatile field lets later callers skip the lock, and
                // the inner null test stops two threads from each building a parser.
                if (parser == null) {
                    synchronized (ConfigMessage.class) {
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

    public ConfigMessage() {
        this.title = "";
        this.label = "";
    }

    static {
        defaultInstance.makeImmutable();
    }

    public static Parser getParser() {
        return defaultInstance.getParserForType();
    }

    @Override // com.google.protobuf.MessageLite
    public void writeTo(CodedOutputStream output) throws IOException {
        int currentCount = this.count;
        // A zero count is not written, so readers see 0 whether it was set to 0 or never set.
        if (currentCount != 0) {
            output.writeInt32(1, currentCount);
        }
        if (!this.title.isEmpty()) {
            output.writeString(2, this.title);
        }
        if (!this.label.isEmpty()) {
            output.writeString(3, this.label);
        }
    }

    @Override // com.google.protobuf.MessageLite
    public int getSerializedSize() {
        int serializedSize = this.memoizedSerializedSize;
        // -1 means not yet counted; once set, the cached value is returned without recounting the
        // fields.
        if (serializedSize != -1) {
            return serializedSize;
        }
        int size = 0;
        int currentCount = this.count;
        if (currentCount != 0) {
            // For count 5 this is 2 bytes, a tag byte and a one-byte varint; a title "abc" then
            // adds 1 + 1 + 3 = 5, giving 7.
            size = 0 + CodedOutputStream.computeInt32Size(1, currentCount);
        }
        if (!this.title.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, this.title);
        }
        if (!this.label.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, this.label);
        }
        this.memoizedSerializedSize = size;
        return size;
    }
}
