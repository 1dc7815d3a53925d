package app.login.launch;

import com.galravan.mdlog.MDLog;

import io.reactivex.functions.Consumer;

/**
 * Runs the pending launch callback once the delayed signal arrives.
 */
public final class OfflineUnzipSuccessConsumer implements Consumer<Boolean> {

    public static final OfflineUnzipSuccessConsumer INSTANCE = new OfflineUnzipSuccessConsumer();

    @Override
    public void accept(Boolean unzipResult) {
        // Taken and cleared before running, so a later signal or the package-ready callback cannot
        // run the same callback twice. Nothing runs when nothing is waiting.
        LoginLaunchHolder.INSTANCE.runAndClearCallback();
        MDLog.i("LoginLaunchOfflinePkgUtil", "300毫秒跳过=" + Thread.currentThread());
    }
}
