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
import s.a.Flowable;
import s.a.Scheduler;
import s.a.f.a.AndroidSchedulers;
import s.a.j.b.Functions;
import s.a.j.b.ObjectHelper;
import s.a.j.e.a.FlowableDelay;
import s.a.j.e.a.FlowableJust;
import s.a.j.e.a.FlowableObserveOn;
import s.a.k.Schedulers;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class LoginOfflineClickListener implements View.OnClickListener {

    public static final LoginOfflineClickListener INSTANCE = new LoginOfflineClickListener();

    @Override
    public void onClick(View v) {
        checkLoginOffline(v);
    }

    /**
     * Starts the offline package download. It then runs the done callback at once if an unzip
     * check is already recorded, or else after a delayed signal of about 300 ms.
     */
    private static void checkLoginOffline(View v) {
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
                // The callback is parked here. Whichever consumer receives the signal, success or
                // error, runs it and clears it.
                LoginLaunchHolder.callback = execDoneCallback;
                // Emit once after 300 ms and let the consumers run the pending callback on the main thread
                Objects.requireNonNull(Boolean.TRUE, "item is null");
                FlowableJust observable1 = new FlowableJust(Boolean.TRUE);
                long delayMillis = 300L;
                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                Scheduler computationScheduler = Schedulers.b;
                Objects.requireNonNull(timeUnit, "unit is null");
                Objects.requireNonNull(computationScheduler, "scheduler is null");
                // Math.max turns a negative delay into zero.
                Flowable observable2 = new FlowableDelay<>(observable1, Math.max(0L, delayMillis), timeUnit, computationScheduler, false).e(Schedulers.c);
                Scheduler subscribeScheduler = AndroidSchedulers.mainThread();
                int bufferSize = Flowable.BUFFER_SIZE;
                ObjectHelper.verifyPositive(bufferSize, "bufferSize");
                // The signal is observed on the main thread, so the parked callback runs there.
                FlowableObserveOn observable = new FlowableObserveOn<>(observable2, subscribeScheduler, false, bufferSize);

                // A second click before the signal fires replaces both the parked callback and
                // this subscription.
                LoginLaunchHolder.pendingTask = observable.subscribe(OfflineUnzipSuccessConsumer.INSTANCE, OfflineUnzipErrorConsumer.INSTANCE, Functions.EMPTY_ACTION, s.a.j.e.a.e_2.INSTANCE);
            }
        } else {
            // 已经检查过解压，直接执行回调
            execDoneCallback.run();
            MDLog.i("LoginLaunchOfflinePkgUtil", "已经检查过直接执行");
        }
    }
}
