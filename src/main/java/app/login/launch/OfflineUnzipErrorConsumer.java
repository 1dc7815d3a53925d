/*
 * Handles an error from the delayed launch signal: it still runs and clears the pending launch
 * callback, then logs the stack trace.
 */
package app.login.launch;

import com.galravan.mdlog.MDLog;

import io.reactivex.functions.Consumer;

public final class OfflineUnzipErrorConsumer implements Consumer<Throwable> {

    public static final OfflineUnzipErrorConsumer INSTANCE = new OfflineUnzipErrorConsumer();

    @Override
    public void accept(Throwable th) {
        LoginLaunchHolder.INSTANCE.runAndClearCallback();
        MDLog.printErrStackTrace("MK---WebView", th);
    }
}
