/*
 * Maps a LongTermRecord to its id field as a Function1, so ProcessEventsJob can count the stored
 * long-term records whose id passes IdFilter.VALID_ID_ALT.
 */
package app.statistics.store;

import app.cache.db.records.LongTermRecord;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AggregateMapper extends Lambda implements Function1 {
    public static final AggregateMapper INSTANCE = new AggregateMapper();

    public AggregateMapper() {
        super(1);
    }

    public final Object invoke(Object o) {
        LongTermRecord record = (LongTermRecord) o;
        // A null record is rejected here, before the id is read.
        Intrinsics.checkNotNullParameter(record, "it");
        return record.id;
    }
}
