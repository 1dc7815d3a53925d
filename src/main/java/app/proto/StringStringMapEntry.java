/*
 * Holds the shared map-entry codec that ComplexMessage uses for labels_, with string keys and
 * string values that each default to "".
 */
package app.proto;

public final class StringStringMapEntry {
  public static final com.google.protobuf.MapEntryLite<
      String, String> DEFAULT_ENTRY =
          com.google.protobuf.MapEntryLite.newDefaultInstance(
              com.google.protobuf.WireFormat.FieldType.STRING,
              "",
              com.google.protobuf.WireFormat.FieldType.STRING,
              "");
}
