package app.stats;

import app.event.LaunchEvent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Started on the store's scope at the first activity start of a session: sends the launch event,
 * cold for the first session of the process and hot afterwards, with the launch source and extras.
 */
public final class StartSessionJob implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    private final LaunchEvent.LaunchSource source;
    private final LaunchEvent.LaunchInfo launchInfo;
    private final boolean cold;

    public StartSessionJob(LaunchEvent.LaunchSource source, LaunchEvent.LaunchInfo launchInfo, Continuation<?> completion) {
        this.source = source;
        this.launchInfo = launchInfo;
        // Read here: the caller clears newSession right after starting the job.
        this.cold = Statistics.newSession;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        LaunchEvent event = new LaunchEvent(cold ? LaunchEvent.LaunchType.Cold : LaunchEvent.LaunchType.Hot);
        event.source = source.code;
        if (launchInfo != null) event.putExtras(launchInfo.getExtras());
        event.send();
        return Unit.INSTANCE;
    }
}
