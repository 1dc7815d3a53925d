/*
 * A Runnable that asks ExposureHelper to dispatch exposure for one RecyclerView. Any Exception is
 * caught and logged under the "MediaKit" tag instead of reaching the caller.
 */
package app.video.preload;

import androidx.recyclerview.widget.RecyclerView;

import com.galravan.mdlog.MDLog;

/**
 * 对列表执行曝光检查，出错时记录日志
 */
public final class RecyclerPreloadTask implements Runnable {

    public final RecyclerView recyclerView;

    public RecyclerPreloadTask(RecyclerView rv) {
        this.recyclerView = rv;
    }

    @Override
    public final void run() {
        try {
            ExposureHelper.INSTANCE.dispatchExposure(recyclerView);
        } catch (Exception e) {
            MDLog.printErrStackTrace("MediaKit", e);
        }
    }
}
