/*
 * Fetches the play list in the background and appends it to the activity adapter's existing
 * videos, keeping pages already shown. Before the task runs, it clears the activity's loading
 * flag; failures are only logged.
 */
package player.playlist;

import com.galravan.mdlog.MDLog;
import com.mm.player_business.PlayListActivity;
import com.mm.player_business.PlayVideo;

import app.video.common.task.ActivityTracker.BaseLoadTask;
import app.video.playlist.api.PlayListApi;

import java.util.List;

public class PlayListRefreshTask extends BaseLoadTask {
    public final PlayListActivity activity;

    public PlayListRefreshTask(PlayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object doInBackground(Object[] params) throws Exception {
        return new PlayListApi().getPlayList();
    }

    @Override
    public void onPreTask() {
        // The loading flag is cleared before the fetch starts, not when it finishes.
        this.activity.loading = false;
    }

    @Override
    public void onSuccess(Object result) {
        List<PlayVideo> videos = (List<PlayVideo>) result;
        VideoPagerAdapter adapter = this.activity.adapter;
        // Clearing needsRefresh keeps existing pages in place, so only the appended positions get
        // new fragments.
        adapter.needsRefresh = false;
        adapter.videos.addAll(videos);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onException(Exception e) {
        MDLog.printErrStackTrace("CosmosPlayer", e);
    }
}
