/*
 * Holds one shared map-entry codec that IntMapMessage uses to parse, size and write its
 * string-to-int32 entries.
 */
package app.proto;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat;

public final class MapEntryHolder {
    public static final MapEntryLite stringIntEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.INT32, Integer.valueOf(0));
}
