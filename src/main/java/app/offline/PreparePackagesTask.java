/*
 * Coroutine body that unpacks each named offline package from assets, one after another, and then
 * hands the list of packages it prepared to the callback. create builds a fresh copy bound to the
 * given scope and continuation. invoke creates that copy and runs it at once. invokeSuspend does
 * all the work synchronously and never suspends.
 */
package app.offline;

import com.galravan.mdlog.MDLog;

import app.util.CoroutineUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "talvetra.com.mklibrary.core.utils.localpkg.MKPreOfflinePkgManager$preparePackages$1", f = "MKLocalOfflinePkgManager.kt", l = {}, m = "invokeSuspend")
public final class PreparePackagesTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final List<String> packages;
    public final String baseDir;
    public final PrepareCallback callback;

    public PreparePackagesTask(List<String> list, String baseDir, PrepareCallback prepareCallback, Continuation continuation) {
        super(2, continuation);
        this.packages = list;
        this.baseDir = baseDir;
        this.callback = prepareCallback;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkParameterIsNotNull(completion, "completion");
        PreparePackagesTask task = new PreparePackagesTask(packages, baseDir, callback, completion);
        task.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) task;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((PreparePackagesTask) (Continuation) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        ArrayList<String> readyPackages = new ArrayList<>();
        try {
            // A package whose cache folder already holds files returns early without being added,
            // so it is absent from the reported list. A failed unpack is logged inside prepare and
            // the loop moves on.
            for (String packageName : packages) {
                PackagePreparer.prepare(PackagePreparer.instance, packageName, baseDir, readyPackages);
            }
        } catch (Throwable throwable) {
            // Only reached for errors that prepare does not catch itself, for example a null
            // packages list.
            MDLog.printErrStackTrace("MKPreOfflinePkgManager", throwable);
        } finally {
            // Runs in finally, so the callback fires even if the loop stops early. The list may be
            // empty, for instance when every package was already unpacked.
            if (callback != null) {
                callback.onPackagesReady(readyPackages);
            }
        }
        return Unit.INSTANCE;
    }
}
