/*
 * Splits a batch of StatEvent values by subtype: records go to metaTable and long-term records go
 * to eventTable, each non-empty group in one insertAll call. It then launches an UploadAsyncJob on
 * EventDataStore.dbScope when an upload was requested or any inserted item has a valid id. The
 * events list is passed unchanged to each job copy that create or invoke builds.
 */
package app.statistics.store;

import java.util.ArrayList;
import java.util.Iterator;

import app.util.CoroutineUtils;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;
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
public final class ProcessEventsJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope coroutineScope;
    public final ArrayList events;

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ArrayList records = new ArrayList();
        ArrayList aggregates = new ArrayList();
        Iterator iterator = this.events.iterator();
        boolean requestUpload = false;
        int flush = 0;

        // An event of any other StatEvent subtype matches no branch and is dropped. Several
        // NoDataEvent entries only set the same flag.
        while (iterator.hasNext()) {
            StatEvent data = (StatEvent) iterator.next();
            if (data instanceof StatEvent.RecordEvent) {
                records.add(((StatEvent.RecordEvent) data).record);
            } else if (data instanceof StatEvent.CounterEvent) {
                aggregates.add(((StatEvent.CounterEvent) data).record);
            } else if (data instanceof StatEvent.NoDataEvent) {
                requestUpload = true;
            }
        }

        if (!records.isEmpty()) {
            // The insert runs before the count, because the count below reads each record's id
            // after insertAll returns.
            EventDataStore.metaTable.getValue().insertAll(records);
            // Counts the stored records that received a valid id
            flush = SequencesKt.count(SequencesKt.filter(SequencesKt.map(CollectionsKt.asSequence(records), RecordMapper.INSTANCE), IdFilter.VALID_ID));
        }

        if (!aggregates.isEmpty()) {
            EventDataStore.eventTable.getValue().insertAll(aggregates);
            // This adds to the record count. With 3 records, 2 of them with valid ids, and 1
            // long-term record with id -1, flush ends at 2.
            flush += SequencesKt.count(SequencesKt.filter(SequencesKt.map(CollectionsKt.asSequence(aggregates), AggregateMapper.INSTANCE), IdFilter.VALID_ID_ALT));
        }

        // With flush 2 and no NoDataEvent, UploadAsyncJob gets 30. Any NoDataEvent makes it 1,
        // even when nothing was stored. An empty batch with no request launches nothing.
        if (requestUpload || flush > 0) {
            CoroutineUtils.launch(EventDataStore.dbScope, null, null, new UploadAsyncJob(requestUpload ? 1 : 30, null));
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Builds a fresh job over the same events list, so each run gets its own instance and
        // completion.
        ProcessEventsJob job = new ProcessEventsJob(this.events, completion);
        job.coroutineScope = (CoroutineScope)value;
        return (Continuation<Unit>) (Continuation) job;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        Continuation completion = (Continuation) continuation;
        Intrinsics.checkNotNullParameter(completion, "completion");
        ProcessEventsJob job = new ProcessEventsJob(this.events, completion);
        job.coroutineScope = (CoroutineScope)value;
        Unit unit = Unit.INSTANCE;
        // Calls invokeSuspend directly and returns Unit, so the whole batch is stored before
        // invoke returns.
        job.invokeSuspend(unit);
        return unit;
    }

    public ProcessEventsJob(ArrayList events, Continuation continuation) {
        super(2, continuation);
        this.events = events;
    }
}
