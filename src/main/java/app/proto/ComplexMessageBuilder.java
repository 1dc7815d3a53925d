/*
 * Builder for ComplexMessage, seeded with ComplexMessage.DEFAULT_INSTANCE; all building behaviour
 * comes from the lite runtime's Builder.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ComplexMessageBuilder extends
    GeneratedMessageLite.Builder<ComplexMessage, ComplexMessageBuilder>
    implements MessageLiteOrBuilder {
  public ComplexMessageBuilder() {
    super(app.proto.ComplexMessage.DEFAULT_INSTANCE);
  }
}
