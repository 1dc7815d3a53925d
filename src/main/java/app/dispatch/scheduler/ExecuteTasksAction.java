/*
 * Coroutine body that runs a fixed batch of tasks one after another by calling execute on each, in
 * list order. The scheduler builds it from the tasks it just moved to the running list and
 * launches it. create makes a fresh instance over the same list, bound to the launching scope.
 * invokeSuspend or invoke then performs the loop.
 */
package app.dispatch.scheduler;

import app.dispatch.task.Task;
import app.util.CoroutineUtils;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "talvetra.com.mklibrary.core.dispatcher.dispatch.MKTaskScheduler$excTasks$2", f = "MKTaskScheduler.kt", l = {}, m = "invokeSuspend")
public final class ExecuteTasksAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final ArrayList needExecute;

    public ExecuteTasksAction(ArrayList list, Continuation continuation) {
        super(2, continuation);
        this.needExecute = list;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        Continuation continuation = (Continuation) completion;
        ArrayList arrayList = this.needExecute;
        continuation.getContext();
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Unit unit = Unit.INSTANCE;
        CoroutineUtils.throwOnFailure(unit);
        // Runs the same loop as invokeSuspend directly, without building a new instance through
        // create.
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ((Task) it.next()).execute();
        }
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The incoming result is checked before the loop, so anything throwOnFailure raises stops
        // the whole batch before its first task.
        CoroutineUtils.throwOnFailure(obj);
        Iterator it = this.needExecute.iterator();
        // Tasks run sequentially; an exception from one execute call ends the loop, and the later
        // tasks of the batch are not started.
        while (it.hasNext()) {
            ((Task) it.next()).execute();
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        ExecuteTasksAction mKExecTasksAction = new ExecuteTasksAction(this.needExecute, completion);
        // The new instance keeps the list of the original, so every created copy runs the same
        // batch.
        mKExecTasksAction.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) mKExecTasksAction;
    }
}
