/*
 * Tracks tab selection for a LivePhotoTabs. Selecting a tab stores its position in the owner's
 * selectedPosition. Both select and unselect first look up the fragment at that position and throw
 * NullPointerException if the slot is empty.
 */
package recorder.livephoto.tabs;

import com.google.android.material.tabs.TabLayout;
import com.mm.recorduisdk.recorder.editor.image_composition_video.view.BaseLivePhotoFragment;

import java.util.Objects;

public class TabChangeListener implements TabLayout.OnTabSelectedListener {

    public final LivePhotoTabs owner;

    public TabChangeListener(LivePhotoTabs owner) {
        this.owner = owner;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        BaseLivePhotoFragment fragment = owner.fragments[tab.getPosition()];
        Objects.requireNonNull(fragment);
        owner.selectedPosition = tab.getPosition();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        BaseLivePhotoFragment fragment = owner.fragments[tab.getPosition()];
        Objects.requireNonNull(fragment);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
