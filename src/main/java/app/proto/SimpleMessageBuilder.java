/*
 * Builder for SimpleMessage, seeded with SimpleMessage.DEFAULT_INSTANCE; all of its behaviour
 * comes from the lite runtime's Builder.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class SimpleMessageBuilder extends
    GeneratedMessageLite.Builder<SimpleMessage, SimpleMessageBuilder>
    implements MessageLiteOrBuilder {
  public SimpleMessageBuilder() {
    super(app.proto.SimpleMessage.DEFAULT_INSTANCE);
  }
}
