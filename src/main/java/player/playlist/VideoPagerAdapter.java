/*
 * Supplies a pager with one VideoPlayItemFragment per PlayVideo in a list that the play list tasks
 * change in place. Each fragment receives its position, cover and video URL as arguments. The
 * needsRefresh flag decides whether a data change rebuilds all pages or keeps them.
 */
package player.playlist;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mm.player_business.PlayVideo;
import com.mm.player_business.VideoPlayItemFragment;

import java.util.List;

import androidx.fragment.app.FragmentStatePagerAdapter;

public class VideoPagerAdapter<T extends Fragment> extends FragmentStatePagerAdapter {

    /**
     * Changed in place by the load and refresh tasks; each change is followed by
     * notifyDataSetChanged.
     */
    public List<PlayVideo> videos;

    /**
     * Stays true after a full reload until a refresh task clears it, so every data change until
     * then rebuilds all pages.
     */
    public boolean needsRefresh = false;

    public VideoPagerAdapter(FragmentManager fm, List<PlayVideo> videos) {
        super(fm);
        this.videos = videos;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager.
        return this.videos == null ? 0 : videos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        // The item is read from the current list on each call, so a new fragment always reflects
        // the latest contents; position must be within the list.
        PlayVideo video = this.videos.get(position);
        VideoPlayItemFragment fragment = new VideoPlayItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("common_cover", video.cover);
        bundle.putString("common_video_url", video.videoUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    // -2 is POSITION_NONE, so all pages are recreated after a full reload.
    @Override
    public int getItemPosition(Object object) {
        return this.needsRefresh ? -2 : super.getItemPosition(object);
    }
}
