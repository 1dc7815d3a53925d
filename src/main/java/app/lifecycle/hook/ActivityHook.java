/*
 * Reports each activity's create, start, resume, pause, stop and destroy steps to registered
 * callbacks by replacing the process's Instrumentation with a proxy. The static initializer
 * reaches ActivityThread through reflection, reads its current Instrumentation, wraps it in
 * InstrumentationProxy and writes the wrapper back into the same field. Each proxied method calls
 * every entry of callbacks with the before method, hands the real call to the wrapped instance,
 * then calls every entry with the after method. The swap happens once, when this class is
 * initialized, so the class must be touched before the activities that should be observed are
 * created.
 */
package app.lifecycle.hook;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

public class ActivityHook {

    /**
     * Each before method runs ahead of the framework call and each after method runs once it
     * returns; the create pair also receives the saved-state Bundle, which is null on a first
     * launch.
     */
    public interface ActivityCallback {
        void beforeActivityCreate(Activity activity, Bundle savedInstanceState);

        void afterActivityCreate(Activity activity, Bundle savedInstanceState);

        void beforeActivityStart(Activity activity);

        void afterActivityStart(Activity activity);

        void beforeActivityResume(Activity activity);

        void afterActivityResume(Activity activity);

        void beforeActivityPause(Activity activity);

        void afterActivityPause(Activity activity);

        void beforeActivityStop(Activity activity);

        void afterActivityStop(Activity activity);

        void beforeActivityDestroy(Activity activity);

        void afterActivityDestroy(Activity activity);
    }

    /**
     * Read at every proxied lifecycle step; as a HashSet it calls callbacks in hash order rather
     * than registration order, and adding the same instance a second time has no effect unless
     * equals is overridden.
     */
    public static Set<ActivityCallback> callbacks = new HashSet<>();

    public static class InstrumentationProxy extends Instrumentation {

        /**
         * The Instrumentation that was installed before the swap; every override hands the actual
         * lifecycle call to it.
         */
        private final Instrumentation base;

        public InstrumentationProxy(Instrumentation instrumentation) {
            this.base = instrumentation;
        }

        @Override
        public void callActivityOnCreate(Activity activity, Bundle savedInstanceState) {
            // If a before callback throws, the exception propagates and the wrapped onCreate never
            // runs, and the same holds for each of the other five steps.
            for (ActivityCallback callback : callbacks) {
                callback.beforeActivityCreate(activity, savedInstanceState);
            }
            base.callActivityOnCreate(activity, savedInstanceState);
            for (ActivityCallback callback : callbacks) {
                callback.afterActivityCreate(activity, savedInstanceState);
            }
        }

        @Override
        public void callActivityOnStart(Activity activity) {
            for (ActivityCallback callback : callbacks) {
                callback.beforeActivityStart(activity);
            }
            base.callActivityOnStart(activity);
            for (ActivityCallback callback : callbacks) {
                callback.afterActivityStart(activity);
            }
        }

        @Override
        public void callActivityOnResume(Activity activity) {
            for (ActivityCallback callback : callbacks) {
                callback.beforeActivityResume(activity);
            }
            base.callActivityOnResume(activity);
            for (ActivityCallback callback : callbacks) {
                callback.afterActivityResume(activity);
            }
        }

        @Override
        public void callActivityOnPause(Activity activity) {
            for (ActivityCallback callback : callbacks) {
                callback.beforeActivityPause(activity);
            }
            base.callActivityOnPause(activity);
            for (ActivityCallback callback : callbacks) {
                callback.afterActivityPause(activity);
            }
        }

        @Override
        public void callActivityOnStop(Activity activity) {
            for (ActivityCallback callback : callbacks) {
                callback.beforeActivityStop(activity);
            }
            base.callActivityOnStop(activity);
            for (ActivityCallback callback : callbacks) {
                callback.afterActivityStop(activity);
            }
        }

        @Override
        public void callActivityOnDestroy(Activity activity) {
            for (ActivityCallback callback : callbacks) {
                callback.beforeActivityDestroy(activity);
            }
            base.callActivityOnDestroy(activity);
            for (ActivityCallback callback : callbacks) {
                callback.afterActivityDestroy(activity);
            }
        }
    }

    static {
        // Any failure here, such as a missing method or field or a refused reflective access, is
        // swallowed: the original Instrumentation stays in place, no callback ever fires and
        // nothing is logged.
        try {
            Class<?> claActivityThread = Class.forName("android.app.ActivityThread");
            // currentActivityThread is static, which is why it is invoked with a null receiver.
            Method methodCurrentActivityThread = claActivityThread.getDeclaredMethod("currentActivityThread");
            methodCurrentActivityThread.setAccessible(true);
            Object currentActivityThread = methodCurrentActivityThread.invoke(null);

            // mInstrumentation holds the instance ActivityThread uses to dispatch activity
            // lifecycle calls, so writing the proxy into it reroutes those calls.
            Field fieldInstrumentation = claActivityThread.getDeclaredField("mInstrumentation");
            fieldInstrumentation.setAccessible(true);
            Instrumentation instrumentation = (Instrumentation) fieldInstrumentation.get(currentActivityThread);

            Instrumentation instrumentationProxy = new InstrumentationProxy(instrumentation);
            fieldInstrumentation.set(currentActivityThread, instrumentationProxy);
        } catch (Throwable ignore) {

        }
    }
}
