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
        LoginLaunchCallback callback = LoginLaunchHolder.callback;
        // The callback is null when nothing is waiting. The clear below runs either way.
        if(callback!=null){
            callback.run();
        }
        // It is cleared after running, so a later signal cannot run the same callback twice.
        LoginLaunchHolder.callback = null;
        MDLog.i("LoginLaunchOfflinePkgUtil", "300毫秒跳过=" + Thread.currentThread());
    }
}
