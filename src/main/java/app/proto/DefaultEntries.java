/*
 * Shared map entry codec for CatalogMessage field 2: string keys default "", int32 values default
 * 0.
 */
package app.proto;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat;

public final class DefaultEntries {
    public static final MapEntryLite<String, Integer> defaultEntry = MapEntryLite
            .newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.INT32, 0);
}
