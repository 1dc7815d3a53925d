package app.devtools;

import android.content.Context;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import app.data.BundleData;
import app.hotreload.ReloadCallback;
import app.logging.Logger;
import core.thread.EventBus;

/**
 * The app side of the Lua hot-reload plugin: the state of the connection to the IDE, the pages that take reloaded
 * bundles, and the callback that mirrors the IDE's project into a local folder and reloads the entry page from it.
 */
public class HotReloadServer {
    /** 2 while the IDE is connected, 0 once every connection has gone. */
    public static volatile int connectionState;
    /** The kinds of connection (1 usb, 2 wifi) that are up. */
    public static volatile int connectionTypes;
    /** The pages now open that take a reloaded bundle. */
    public static final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static void showError(String text) {
        EventBus.post(new ToastMessage(text));
    }

    /** A page's loader chain, which renders a reloaded bundle anew. */
    public interface Listener {
        void reload(BundleData bundle);
    }

    /**
     * Set as HotReloadClient's listener. File tasks run one by one on fileExecutor and count themselves in
     * pendingTasks; reloads run on reloadExecutor once the files are written. reloadState is 0 when idle, 1 while a
     * reload runs, with 0x10 added when another reload was asked for meanwhile.
     */
    public static class Callback implements ReloadCallback {
        public final File root;
        public final AtomicInteger pendingTasks = new AtomicInteger();
        public final AtomicInteger reloadState = new AtomicInteger();
        public final ExecutorService fileExecutor = Executors.newSingleThreadExecutor();
        public final ExecutorService reloadExecutor = Executors.newSingleThreadExecutor();

        /** The IDE's project is mirrored under files/LuaHotReload, the folder the page loader reads hot-reload URLs from. */
        public Callback(Context context) {
            root = new File(context.getFilesDir(), "LuaHotReload");
        }

        /** A connection of this type ended (reason set) or could not be opened. */
        public void onStateChange(int type, String address, int port, String reason) {
            Logger.debug("HotReloadHelper", "onDisconnected", type, address, port, reason);
            connectionTypes &= ~type;
            if (connectionTypes == 0) {
                connectionState = 0;
            }
        }
    }
}
