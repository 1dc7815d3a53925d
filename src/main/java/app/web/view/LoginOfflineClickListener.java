/*
 * Click handler that starts the login offline package download and then runs an ExecDoneCallback
 * either at once or after a delay. If the stored unzip-check flag is already true, or
 * LoginLaunchHolder.checked is set, the callback runs on the spot. Otherwise it is parked in
 * LoginLaunchHolder and a 300 ms timer is started. The timer's success and error consumers then
 * take the callback, clear it and run it, whichever path fires.
 */
package app.web.view;

import android.os.SystemClock;
import android.view.View;

import com.galravan.mdlog.MDLog;

import app.util.CoroutineUtils;
import app.login.launch.LoginLaunchHolder;
import app.login.launch.LoginOfflinePkgCallback;
import app.login.launch.OfflineUnzipErrorConsumer;
import app.login.launch.OfflineUnzipSuccessConsumer;
import app.resource2.UserAgentHelper;
import app.storage.kv.KvFacade;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

public final class LoginOfflineClickListener implements View.OnClickListener {

    public static final LoginOfflineClickListener INSTANCE = new LoginOfflineClickListener();

    @Override
    public void onClick(View v) {
        checkLoginOffline(v);
    }

    private static void checkLoginOffline(View v) {
        // The uptime at the click is handed to the download callback as the start time of this
        // unzip task.
        long startUnzipTaskTime = SystemClock.uptimeMillis();
        UserAgentHelper.download(CoroutineUtils.listOf("1000344"), "", new LoginOfflinePkgCallback(startUnzipTaskTime));

        ExecDoneCallback execDoneCallback = new ExecDoneCallback();
        Intrinsics.checkNotNullParameter(execDoneCallback, "listener");
        // 判断是否已经检查过解压
        if (!KvFacade.getBoolean("key_login_unzip_check", false)) {
            // 判断是否已经执行过检查
            if (LoginLaunchHolder.checked.get()) {
                execDoneCallback.run();
                MDLog.i("LoginLaunchOfflinePkgUtil", "已经执行了解压");
            } else {
                // The callback has to be parked before subscribing so that the consumers find it
                // when the delayed signal arrives.
                LoginLaunchHolder.callback = execDoneCallback;
                // Emit once after 300 ms and let the consumers run the pending callback on the main thread
                long delayMillis = 300L;
                // Math.max clamps a negative delay to zero. With 300, the single item is emitted
                // 300 ms after subscription on the computation scheduler.
                Flowable<Boolean> observable2 = Flowable.just(Boolean.TRUE)
                        .delay(Math.max(0L, delayMillis), TimeUnit.MILLISECONDS, Schedulers.computation())
                        .subscribeOn(Schedulers.io());
                Flowable<Boolean> observable = observable2.observeOn(AndroidSchedulers.mainThread(), false, Flowable.bufferSize());

                // The subscription is kept in the holder next to the parked callback.
                LoginLaunchHolder.pendingTask = observable.subscribe(OfflineUnzipSuccessConsumer.INSTANCE, OfflineUnzipErrorConsumer.INSTANCE);
            }
        } else {
            // 已经检查过解压，直接执行回调
            execDoneCallback.run();
            MDLog.i("LoginLaunchOfflinePkgUtil", "已经检查过直接执行");
        }
    }
}
