/*
 * Clears the ProxyPreload cache when run, logging before and after. Any failure, including an
 * Error, is logged and swallowed. The ProxyHolder argument is not kept.
 */
package app.player;

import com.galravan.mdlog.MDLog;
import com.momo.proxy.ProxyPreload;

public final class CacheClearTask implements Runnable {
    public CacheClearTask(ProxyHolder owner) {
    }

    @Override
    public final void run() {
        try {
            MDLog.d("CosmosPlayer", "ijk begin clean cache");
            ProxyPreload.getInstance().proxyClearCache();
            MDLog.d("CosmosPlayer", "ijk end clean cache");
        } catch (Throwable t) {
            MDLog.printErrStackTrace("CosmosPlayer", t);
        }
    }
}
