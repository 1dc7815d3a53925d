package player.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.video.common.task.ActivityTracker;

import com.mm.player.VideoView;
import com.mm.player_business.PlayListActivity;
import com.mm.player_business.PlayVideo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The player's play list: a load replaces the pages, the shown page plays its video, the last but one page fetches more, which are added after. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayListTest {

    private static List<PlayVideo> videos(String... urls) {
        List<PlayVideo> list = new ArrayList<>();
        for (String url : urls) {
            PlayVideo video = new PlayVideo();
            video.videoUrl = url;
            list.add(video);
        }
        return list;
    }

    private static VideoView playing(View view) {
        if (view instanceof VideoView) return ((VideoView) view).isPlaying() ? (VideoView) view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                VideoView found = playing(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void loadFillsThePagerAndTheLastButOnePageFetchesMore() throws Exception {
        PlayListActivity screen = Robolectric.buildActivity(PlayListActivity.class).setup().get();
        // The video API's key is blanked, so the list the screen asked for fails and no page is made.
        for (int i = 0; i < 2000 && ActivityTracker.tasks.containsKey(screen); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, screen.adapter.getCount());

        new PlayListLoadTask(screen).onSuccess(videos("http://127.0.0.1:9/v/pl_a.mp4", "http://127.0.0.1:9/v/pl_b.mp4", "http://127.0.0.1:9/v/pl_c.mp4"));
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(playing(pager) != null);

        pager.setCurrentItem(1);
        assertEquals(1, ActivityTracker.tasks.get(screen).size());
        new PlayListRefreshTask(screen).onSuccess(videos("http://127.0.0.1:9/v/pl_d.mp4"));
        assertEquals(4, screen.adapter.getCount());
        assertEquals("http://127.0.0.1:9/v/pl_a.mp4", ((PlayVideo) screen.adapter.videos.get(0)).videoUrl);
    }
}
