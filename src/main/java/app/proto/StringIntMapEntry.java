/*
 * Holds the shared map-entry codec for string keys and int32 values, where an absent key decodes
 * as "" and an absent value as 0.
 */
package app.proto;

public final class StringIntMapEntry {
  public static final com.google.protobuf.MapEntryLite<
      String, Integer> DEFAULT_ENTRY =
          com.google.protobuf.MapEntryLite.newDefaultInstance(
              com.google.protobuf.WireFormat.FieldType.STRING,
              "",
              com.google.protobuf.WireFormat.FieldType.INT32,
              0);
}
