/*
 * A raw, untyped lite Builder seeded with IntMapMessage.defaultInstance; it adds no behaviour of
 * its own.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class MapMessageBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
  public MapMessageBuilder() {
    super(IntMapMessage.defaultInstance);
  }

}
