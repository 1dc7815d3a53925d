/*
 * Maps a Record to its id field, so ProcessEventsJob can count the stored records whose id passes
 * IdFilter.VALID_ID. A null record is rejected before the id is read.
 */
package app.statistics.store;

import app.cache.db.records.Record;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RecordMapper extends Lambda implements Function1 {
    public static final RecordMapper INSTANCE = new RecordMapper();

    public RecordMapper() {
        super(1);
    }

    public final Object invoke(Object o) {
        Record record = (Record) o;
        Intrinsics.checkNotNullParameter(record, "it");
        return record.id;
    }
}
