package app.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.view.Window;

import java.io.Closeable;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import app.context.AppContext;
import app.dispatch.listener.TaskListener;
import app.dispatch.task.Task;
import fi.iki.elonen.NanoHTTPD;
import io.reactivex.plugins.RxJavaPlugins;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/**
 * Kotlin standard-library helpers that Java code calls by one name, the few small helpers the
 * app's Java code shares (logging a caught throwable, the status bar color, a cache directory),
 * and the default behaviour of {@link Task}.
 */
public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    /** Closes {@code closeable} (when not null); a failure on close is added to {@code cause} when there is one. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    /** A sequence over {@code iterator} that can be iterated only once. */
    public static <T> Sequence<T> asSequence(Iterator<? extends T> iterator) {
        return SequencesKt.asSequence(iterator);
    }

    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }

    /** Throws the failure held by a {@code kotlin.Result} value; a success does nothing. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** A {@code kotlin.Result} value holding {@code exception}. */
    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static <T extends Comparable<?>> int compareValues(T a, T b) {
        return ComparisonsKt.compareValues(a, b);
    }

    public static <T> void sortWith(List<T> list, Comparator<? super T> comparator) {
        CollectionsKt.sortWith(list, comparator);
    }

    public static <T> List<T> sortedWith(T[] array, Comparator<? super T> comparator) {
        return ArraysKt.sortedWith(array, comparator);
    }

    public static <T> List<T> listOf(T element) {
        return CollectionsKt.listOf(element);
    }

    /** Appends the items to {@code buffer} between prefix and postfix, separated by ", ". */
    public static <T, A extends Appendable> A joinTo(T[] items, A buffer, CharSequence prefix, CharSequence postfix,
            Function1<? super T, ? extends CharSequence> transform) {
        return ArraysKt.joinTo(items, buffer, ", ", prefix, postfix, -1, "...", transform);
    }

    public static long coerceAtLeast(long value, long minimum) {
        return RangesKt.coerceAtLeast(value, minimum);
    }

    public static String replaceChars(String s, char oldChar, char newChar) {
        return StringsKt.replace(s, oldChar, newChar, false);
    }

    /** A job with {@code parent} as its parent, or a root job for null. */
    public static Job createJob(Job parent) {
        return JobKt.Job(parent);
    }

    public static CoroutineScope createScope(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    /** Starts {@code block} in {@code scope}; a null context or start takes the default. */
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
            Function2<? super CoroutineScope, ? super kotlin.coroutines.Continuation<? super kotlin.Unit>, ?> block) {
        return BuildersKt.launch(scope, context == null ? EmptyCoroutineContext.INSTANCE : context,
                start == null ? CoroutineStart.DEFAULT : start, block);
    }

    /** Hands an error that has nowhere to go to RxJava's global handler. */
    public static void onError(Throwable error) {
        RxJavaPlugins.onError(error);
    }

    /** Logs a throwable that was caught and is not passed on. */
    public static void logThrowable(Throwable t) {
        Log.w("CoroutineUtils", t);
    }

    public static void setStatusBarColor(Window window, int color) {
        window.setStatusBarColor(color);
    }

    /** The directory {@code name} in the app's cache directory, created when missing. */
    public static File getCacheDir(String name) {
        File dir = new File(AppContext.context.getCacheDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The folder of a game page's resources under dirName: game/<md5 of the page url>/<dirName> in the cache, created when missing. */
    public static File targetFile(String url, String dirName) {
        File dir = new File(getCacheDir("game"), app.base.Md5Utils.md5(url) + (dirName == null ? "" : File.separator + dirName));
        dir.mkdirs();
        return dir;
    }

    /** Names of the files already saved in the folder of the page's resource; null when it has none. */
    public static java.util.ArrayList<String> cachedNames(String url, app.resource.game.GameResource resource) {
        String[] names = targetFile(url, resource.prefix).list();
        return names == null ? null : new java.util.ArrayList<>(java.util.Arrays.asList(names));
    }

    // The default behaviour of Task: its tasks delegate to these.

    /** Runs the task when its prerequisite holds, on the main thread when it asks for it. */
    public static void executeTask(final Task task) {
        final Pair<Boolean, String> prerequisite = task.checkPrerequisite();
        final TaskListener listener = task.getListener();
        if (prerequisite != null && Boolean.FALSE.equals(prerequisite.first)) {
            task.attachInterceptor(listener, prerequisite);
            return;
        }
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart(task);
                }
                task.perform(listener);
            }
        };
        if (task.isMainThread() && Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(run);
        } else {
            run.run();
        }
    }

    /** No prerequisite: the task may run. */
    public static Pair<Boolean, String> defaultPrerequisite() {
        return new Pair<>(true, null);
    }

    /** A failed prerequisite: the listener hears why, and the task ends. */
    public static void attachInterceptor(Task task, TaskListener listener, Pair<Boolean, String> interceptor) {
        if (listener != null) {
            listener.onError(task, new IllegalStateException(interceptor.second));
        }
        task.finish();
    }

    /** The listener of the task's request, while it is still reachable. */
    public static TaskListener getTaskListener(Task task) {
        WeakReference<TaskListener> owner = task.getRequest().owner;
        return owner == null ? null : owner.get();
    }

    /** Tasks are told apart by type and key: a second request for the same key is not queued. */
    public static String getTaskTag(Task task) {
        return task.getType() + "_" + task.getKey();
    }

    /** A local-server router holding no handlers for this method. */
    public static NanoHTTPD.Response noHandlersResponse(NanoHTTPD.Method method) {
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_IMPLEMENTED, NanoHTTPD.MIME_PLAINTEXT,
                "no " + method + " handlers");
    }

    /** A local-server request that none of the router's handlers took. */
    public static NanoHTTPD.Response unmatchedResponse(String url, java.util.Map<String, String> params, NanoHTTPD.Method method) {
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT,
                method + " " + url + " " + params + " not found");
    }
}
