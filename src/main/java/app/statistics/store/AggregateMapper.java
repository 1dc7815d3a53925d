package app.statistics.store;

import app.cache.db.records.LongTermRecord;

import u.r.b.Function1;
import u.r.c.Intrinsics;
import u.r.c.Lambda;

/**
 * Yields the long-term record id, which IdFilter.VALID_ID_ALT checks when counting stored
 * aggregates.
 */
public final class AggregateMapper extends Lambda implements Function1 {
    public static final AggregateMapper INSTANCE = new AggregateMapper();

    public AggregateMapper() {
        super(1);
    }

    public final Object invoke(Object o) {
        LongTermRecord record = (LongTermRecord) o;
        Intrinsics.f(record, "it");
        return record.id;
    }
}
