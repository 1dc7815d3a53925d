/*
 * Holds a number, a title and a body as public fields and encodes them in the protobuf lite wire
 * format as fields 1, 2 and 3. writeTo and getSerializedSize must agree field by field, each
 * skipping zero and empty values. dynamicMethod serves the runtime's create, merge, parse and
 * lookup requests, and parser() hands out the lazily built shared parser.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class SimpleMessage extends
    GeneratedMessageLite<SimpleMessage, SimpleMessageBuilder> implements
    MessageLiteOrBuilder {
  /**
   * Strings start as "" because every encode, size and merge check calls isEmpty on them.
   */
  public SimpleMessage() {
    title_ = "";
    body_ = "";
  }
  public int number_;
  public String title_;
  public String body_;

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    if (number_ != 0) {
      output.writeInt32(1, number_);
    }
    if (!title_.isEmpty()) {
      output.writeString(2, title_);
    }
    if (!body_.isEmpty()) {
      output.writeString(3, body_);
    }
  }

  @Override
  public int getSerializedSize() {
    // -1 marks a size not yet computed, and later calls return the cached total. For example,
    // number_ 5, title_ "Hi" and body_ "" give 2 + 4 + 0 = 6 bytes: 1 tag byte and 1 varint byte,
    // then 1 tag byte, 1 length byte and 2 bytes of text.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (number_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(1, number_);
    }
    if (!title_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(2, title_);
    }
    if (!body_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(3, body_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * getParserForType reaches the GET_PARSER case below, so every caller shares the one lazily
   * built parser.
   */
  public static com.google.protobuf.Parser<SimpleMessage> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new SimpleMessage();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      // There is no map or other mutable container field, so there is nothing to freeze.
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new SimpleMessageBuilder();
      }
      // For each field the visitor gets both presence flags (non-default means present) and both
      // values, and its result replaces this message's field.
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        SimpleMessage other = (SimpleMessage) arg1;
        number_ = visitor.visitInt(number_ != 0, number_,
            other.number_ != 0, other.number_);
        title_ = visitor.visitString(!title_.isEmpty(), title_,
            !other.title_.isEmpty(), other.title_);
        body_ = visitor.visitString(!body_.isEmpty(), body_,
            !other.body_.isEmpty(), other.body_);
        if (visitor == MergeFromVisitor
            .INSTANCE) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry = 
            (com.google.protobuf.ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            // 8 is field 1 as a varint, while 18 and 26 are fields 2 and 3 as length-delimited
            // strings; a field read twice keeps its last value.
            switch (tag) {
              case 0:
                done = true;
                break;
              case 8: {

                number_ = input.readInt32();
                break;
              }
              case 18: {
                String s = input.readStringRequireUtf8();

                title_ = s;
                break;
              }
              case 26: {
                String s = input.readStringRequireUtf8();

                body_ = s;
                break;
              }
              // Unknown fields are dropped; an end-group tag makes skipField return false, which
              // ends the loop.
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // Failures surface as a RuntimeException wrapping an InvalidProtocolBufferException that
          // carries this partly parsed message.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
        // falls through: returns the default instance
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking over the volatile PARSER builds the shared parser at most once,
        // even under concurrent first calls.
        if (PARSER == null) {    synchronized (SimpleMessage.class) {
            if (PARSER == null) {
              PARSER = 
                  new DefaultInstanceBasedParser<SimpleMessage>(
                      DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  /**
   * Created and frozen in the static block, so it exists before any builder or parser uses it.
   */
  public static final SimpleMessage DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new SimpleMessage();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static volatile com.google.protobuf.Parser<SimpleMessage> PARSER;

}
