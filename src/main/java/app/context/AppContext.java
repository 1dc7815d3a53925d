package app.context;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

/**
 * The application context, for code that has none at hand. MuaApplication sets it first thing in
 * onCreate, through {@link #initContext}.
 */
public final class AppContext {
    public static volatile Application instance;
    public static volatile Context context;

    private AppContext() {
    }

    public static void initContext(Application application) {
        instance = application;
        context = application;
    }

    public static Context getContext() {
        return context;
    }

    public static Application getAppInstance() {
        return instance;
    }

    public static String getPackageName() {
        return context.getPackageName();
    }

    /** True once the context is set: work that needs it (toasts and the like) waits for this. */
    public static boolean isEnabled() {
        return context != null;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
