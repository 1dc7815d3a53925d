package app.devtools;

import java.io.File;

import app.data.BundleData;
import app.ixlato.util.LuaUtils;

/**
 * Once the files sent before it are written, hands every open page the bundle of the entry file, under a URL that
 * carries the reload's parameters. A reload asked for while this one ran runs again afterwards.
 */
public class ReloadTask implements Runnable {
    public final HotReloadServer.Callback callback;
    public final String params;
    public final String entry;

    public ReloadTask(HotReloadServer.Callback callback, String params, String entry) {
        this.callback = callback;
        this.params = params;
        this.entry = entry;
    }

    @Override
    public void run() {
        while (callback.pendingTasks.get() > 0) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
        String path = new File(callback.root, entry).getAbsolutePath();
        BundleData bundle = LuaUtils.createBundle(path + "?" + params, path);
        for (HotReloadServer.Listener listener : HotReloadServer.listeners) {
            listener.reload(bundle);
        }
        if ((callback.reloadState.getAndSet(0) & 0x10) != 0) {
            callback.reloadState.set(1);
            callback.reloadExecutor.submit(new ReloadTask(callback, params, entry));
        }
    }
}
