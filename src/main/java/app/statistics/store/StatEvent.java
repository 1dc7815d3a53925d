/*
 * Models the items queued for the statistics store as three subclasses: a Record to store, a
 * LongTermRecord to store, or a bare upload request. ProcessEventsJob tells them apart with
 * instanceof checks, so a new subclass is ignored there until it gets its own branch.
 */
package app.statistics.store;

import app.cache.db.records.LongTermRecord;
import app.cache.db.records.Record;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class StatEvent {
    public StatEvent() {
    }

    /**
     * Delegates to the no-argument constructor; every subclass passes null for the marker.
     */
    public StatEvent(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Wraps a long-term record to be stored.
     */
    public static final class CounterEvent extends StatEvent {
        public final LongTermRecord record;

        public CounterEvent(LongTermRecord record) {
            super(null);
            // A null record fails here at construction, so ProcessEventsJob can add it to its
            // lists without a check.
            Intrinsics.checkNotNullParameter(record, "record");
            this.record = record;
        }
    }

    /**
     * Wraps a record to be stored.
     */
    public static final class RecordEvent extends StatEvent {
        public final Record record;

        public RecordEvent(Record record) {
            super(null);
            Intrinsics.checkNotNullParameter(record, "record");
            this.record = record;
        }
    }

    /**
     * Requests an upload without storing anything.
     */
    public static final class NoDataEvent extends StatEvent {
        /**
         * It carries no data, so this one shared object can serve every upload request.
         */
        public static final NoDataEvent INSTANCE = new NoDataEvent();

        public NoDataEvent() {
            super(null);
        }
    }
}
