package app.statistics.store;

import java.util.ArrayList;
import java.util.Iterator;

import app.cache.db.records.LongTermRecordDao;
import app.cache.db.records.RecordDao;

import e.z.d.r7.l1;

import kotlin.Unit;
import u.n.g;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import u.v.q_2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Stores queued events in their tables and schedules an upload when needed.
 */
@DebugMetadata(
        c = "com.example.statistics.datastore.EventDataStore$processAsync$1",
        f = "EventDataStore.kt",
        l = {},
        m = "invokeSuspend"
)
public final class ProcessEventsJob extends SuspendLambda implements Function2 {
    public CoroutineScope coroutineScope;
    public final ArrayList events;

    @Override
    public final Object l(Object result) {
        l1.A1(result);
        ArrayList records = new ArrayList();
        ArrayList aggregates = new ArrayList();
        Iterator iterator = this.events.iterator();
        boolean requestUpload = false;
        // Number of stored rows whose id passed the id filters; it decides whether an upload
        // follows.
        int flush = 0;

        while (iterator.hasNext()) {
            StatEvent data = (StatEvent) iterator.next();
            // Events of any other subtype are skipped without error.
            if (data instanceof StatEvent.RecordEvent) {
                records.add(((StatEvent.RecordEvent) data).record);
            } else if (data instanceof StatEvent.CounterEvent) {
                aggregates.add(((StatEvent.CounterEvent) data).record);
            } else if (data instanceof StatEvent.NoDataEvent) {
                // Nothing is stored for this event; it only forces an upload.
                requestUpload = true;
            }
        }

        // insertAll is skipped for an empty list.
        if (!records.isEmpty()) {
            ((RecordDao) EventDataStore.metaTable.getValue()).insertAll(records);
            // Counts the stored records that received a valid id
            flush = q_2.a(q_2.b(q_2.c(g.c(records), RecordMapper.INSTANCE), IdFilter.VALID_ID));
        }

        if (!aggregates.isEmpty()) {
            ((LongTermRecordDao) EventDataStore.eventTable.getValue()).insertAll(aggregates);
            // Aggregates add to the same counter as records.
            flush += q_2.a(q_2.b(q_2.c(g.c(aggregates), AggregateMapper.INSTANCE), IdFilter.VALID_ID_ALT));
        }

        // If an upload was requested the argument is 1, otherwise 30. With nothing stored and no
        // request, no job starts.
        if (requestUpload || flush > 0) {
            l1.z(EventDataStore.dbScope, null, null, new UploadAsyncJob(requestUpload ? 1 : 30, null), 3, null);
        }

        return Unit.a;
    }

    @Override
    public final Continuation<Unit> a(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // A new job over the same event list, bound to the given scope.
        ProcessEventsJob job = new ProcessEventsJob(this.events, completion);
        job.coroutineScope = (CoroutineScope)value;
        return (Continuation<Unit>) (Continuation) job;
    }

    @Override
    public final Object h(Object value, Object continuation) {
        Continuation completion = (Continuation) continuation;
        Intrinsics.checkNotNullParameter(completion, "completion");
        ProcessEventsJob job = new ProcessEventsJob(this.events, completion);
        job.coroutineScope = (CoroutineScope)value;
        Unit unit = Unit.a;
        // Runs the body immediately on the new instance, not on this one.
        job.l(unit);
        return unit;
    }

    public ProcessEventsJob(ArrayList events, Continuation continuation) {
        super(2, continuation);
        this.events = events;
    }
}
