/*
 * Coroutine body that deletes screenshot cache off the caller's thread. An empty path clears the
 * whole cache directory; otherwise only the one file resolved from the path and a suffix derived
 * from type is deleted. create copies path and type into a new job bound to the receiving scope,
 * and invokeSuspend performs the deletion, while invoke runs the same steps directly. Errors
 * thrown while deleting are logged and not rethrown, so a missing or locked file never fails the
 * job.
 */
package app.resource2;

import com.galravan.mdlog.MDLog;

import app.base.AppFiles;
import app.util.StringUtils;
import app.util.CoroutineUtils;
import app.webview.config.CacheDirectory;

import java.io.File;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "talvetra.com.mklibrary.core.utils.MKWebCaptureHelper$Companion$deleteCache$1", f = "MKWebCaptureHelper.kt", l = {}, m = "invokeSuspend")
public final class DeleteCacheJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final String path;
    public final int type;

    @Override
    public final Object invoke(Object receiver, Object completion) {
        Continuation continuation = (Continuation) completion;
        Intrinsics.checkParameterIsNotNull(continuation, "completion");
        String path = this.path;
        int type = this.type;
        continuation.getContext();
        CoroutineScope coroutineScope = (CoroutineScope) receiver;
        Unit unit = Unit.INSTANCE;
        CoroutineUtils.throwOnFailure(unit);
        try {
            if (StringUtils.isEmpty(path)) {
                ScreenshotCache.Companion companion = ScreenshotCache.Companion;
                // A null directory means there is nothing to clear.
                File file = CacheDirectory.getDirectory();
                if (file != null) {
                    AppFiles.delete(file);
                }
            } else {
                // type 0 selects suffix "1", type 1 selects "2", anything else none
                File file = ScreenshotCache.Companion.resolveCacheFile(path, type != 0 ? type != 1 ? "" : "2" : "1");
                // The existence check skips the delete when no file was resolved or it was never
                // written.
                if (file != null && file.exists()) {
                    file.delete();
                }
            }
        } catch (Throwable e) {
            // Throwable is caught so any error while resolving or deleting is logged instead of
            // propagating out of the coroutine.
            MDLog.printErrStackTrace("MKWebCaptureHelper", e);
        }
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        try {
            if (StringUtils.isEmpty(this.path)) {
                ScreenshotCache.Companion companion = ScreenshotCache.Companion;
                File file = CacheDirectory.getDirectory();
                if (file != null) {
                    AppFiles.delete(file);
                }
            } else {
                ScreenshotCache.Companion companion = ScreenshotCache.Companion;
                String path = this.path;
                int type = this.type;
                // Uses the same suffix choice as invoke, so both entry points delete the same file
                // for a given path and type; for example type 1 with path "a" resolves using
                // suffix "2".
                File file = companion.resolveCacheFile(path, type != 0 ? type != 1 ? "" : "2" : "1");
                if (file != null && file.exists()) {
                    file.delete();
                }
            }
        } catch (Throwable e) {
            MDLog.printErrStackTrace("MKWebCaptureHelper", e);
        }
        return Unit.INSTANCE;
    }

    // Arity 2 matches the receiver and continuation pair that invoke takes.
    public DeleteCacheJob(String path, int type, Continuation continuation) {
        super(2, continuation);
        this.path = path;
        this.type = type;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkParameterIsNotNull(completion, "completion");
        DeleteCacheJob job = new DeleteCacheJob(path, type, completion);
        // Stores the scope the job was started on; the deletion body never reads it.
        job.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) job;
    }
}
