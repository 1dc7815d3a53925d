/*
 * Loads the play list in the background. On success, it replaces the activity adapter's whole
 * video list and makes every page rebuild; failures are only logged.
 */
package player.playlist;

import com.galravan.mdlog.MDLog;
import com.mm.player_business.PlayListActivity;
import com.mm.player_business.PlayVideo;

import app.video.common.task.ActivityTracker.BaseLoadTask;
import app.video.playlist.api.PlayListApi;

import java.util.List;

public class PlayListLoadTask extends BaseLoadTask {

    public final PlayListActivity activity;

    public PlayListLoadTask(PlayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object doInBackground(Object[] params) throws Exception {
        return new PlayListApi().getPlayList();
    }

    @Override
    public void onSuccess(Object result) {
        // The background result is expected to be a List of PlayVideo; anything else fails this
        // cast.
        List<PlayVideo> videos = (List<PlayVideo>) result;
        VideoPagerAdapter adapter = this.activity.adapter;
        // Set before the change notice, so getItemPosition reports every old page as gone and all
        // pages are rebuilt from the new list.
        adapter.needsRefresh = true;
        adapter.videos.clear();
        adapter.videos.addAll(videos);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onException(Exception e) {
        MDLog.printErrStackTrace("CosmosPlayer", e);
    }
}
