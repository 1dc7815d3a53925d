/*
 * Moves to the next avatar by rotating the activity's image list and style list in step, so the
 * next entry lands at index 0. It then reloads the pager, jumps to page 0 and refreshes the index
 * title. It also posts the avatar-edit update event so listeners elsewhere can refresh.
 */
package app.avatar.edit.listeners;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.normelix.yo.imagebroswer.AvatarEditeDetailActivity;
import com.normelix.yo.ui.profile.avatar.AvatarItemData;
import com.ralrarix.mln.kit.wrapper_fundamental.eventbus.DataEvent;

import app.imagebrowser.ImageInfo;

import java.util.ArrayList;
import org.greenrobot.eventbus.EventBus;

public final class NextAvatarClickListener implements View.OnClickListener {
  public final AvatarEditeDetailActivity activity;
  public NextAvatarClickListener(AvatarEditeDetailActivity activity) {
    this.activity = activity;
  }
  @Override
  public final void onClick(View view) {
    VdsAgent.lambdaOnClick(view);
    // The rotation runs only when the current position is valid in both lists.
    if (activity.getCurrentPosition() < activity.images.size() && activity.getCurrentPosition() < activity.styleList.size()) {
      int tempPosition;
      // Moving past the last image wraps to 0: with 3 images at position 2, tempPosition is 0 and
      // no rotation happens.
      if (activity.getCurrentPosition() + 1 < activity.images.size()) {
        tempPosition = activity.getCurrentPosition() + 1;
      } else {
        tempPosition = 0;
      }
      ArrayList<ImageInfo> destinationImages = new ArrayList<>();
      ArrayList<AvatarItemData> destStyles = new ArrayList<>();
      // Rotate both lists so that the next avatar comes first
      if (tempPosition > 0) {
        // Copies from tempPosition to the end, then the head: [A,B,C] with tempPosition 1 becomes
        // [B,C,A].
        for (int index = tempPosition; index < activity.images.size(); index++) {
          destinationImages.add(activity.images.get(index));
        }
        for (int index = 0; index < tempPosition; index++) {
          destinationImages.add(activity.images.get(index));
        }
        activity.images.clear();
        activity.images.addAll(destinationImages);
      }
      if (tempPosition > 0) {
        // styleList gets the same offset so each style stays paired with its image at the same
        // index.
        for (int index = tempPosition; index < activity.styleList.size(); index++) {
          destStyles.add(activity.styleList.get(index));
        }
        for (int index = 0; index < tempPosition; index++) {
          destStyles.add(activity.styleList.get(index));
        }
        activity.styleList.clear();
        activity.styleList.addAll(destStyles);
      }
      activity.updateAvatarItem(activity.styleList.get(0));
    }

    // The reload, jump and event below run even when the guard above failed and no rotation took
    // place.
    activity.adapter.notifyDataSetChanged();
    // Jumps to page 0 without animation, since the next avatar now sits at index 0.
    activity.viewPager.setCurrentItem(0, false);
    // The pager stays on item 0 (swiping is off), so no page change fires: the title follows here.
    activity.updateIndex(activity.viewPager.findViewById(0), 0);
    EventBus.getDefault().post(new DataEvent<>("KEY_UPDATE_AVATAR_EDITE", ""));
  }
}
