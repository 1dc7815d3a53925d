/*
 * Handles the confirm button of the delete dialog. It finds the avatar at the current image's
 * position, asks the view model to delete it on the server, then removes that entry from the
 * activity's image and style lists at once. If entries remain, it refreshes the index title and
 * the shown avatar. If the list becomes empty, it shows the empty view, hides the save button and
 * resets the cached group entry.
 */
package app.avatar.edit.listeners;

import android.content.DialogInterface;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.normelix.yo.imagebroswer.AvatarEditeDetailActivity;
import com.normelix.yo.ui.profile.avatar.AvatarItemData;
import com.ralrarix.mln.kit.wrapper_fundamental.eventbus.DataEvent;

import org.greenrobot.eventbus.EventBus;

import app.imagebrowser.ImageInfo;
import app.profile.avatar.api.AvatarDialog;
import app.profile.avatar.api.DeleteAvatarsSuspend;
import app.profile.avatar.api.OnDeleteError;
import app.profile.avatar.api.OnDeleteResult;
import app.profile.avatar.item.AvatarItemCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class DeleteAvatarConfirmListener implements DialogInterface.OnClickListener {
  public final AvatarEditeDetailActivity activity;
  public DeleteAvatarConfirmListener(AvatarEditeDetailActivity activity) {
    this.activity = activity;
  }
  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    VdsAgent.lambdaOnDialogClick(dialogInterface, i);
    AvatarEditeDetailActivity _this = this.activity;
    // With no current image nothing is deleted, and the dialog is just closed at the end.
    ImageInfo currentImage = _this.getCurrentImage();
    if (currentImage != null) {
      int indexOf = currentImage.position;
      Iterator<AvatarItemData> iterator = _this.styleList.iterator();
      int index = 0;
      int itemRemoved = -1;
      while (iterator.hasNext()) {
        Object next = iterator.next();
        int nextIndex = index + 1;
        // Guards against the counter wrapping past the int maximum, which would make the index
        // negative.
        if (index < 0) {
          kotlin.collections.CollectionsKt.throwIndexOverflow();
          throw null;
        } else {
          AvatarItemData item = (AvatarItemData) next;
          Map<String, String> param = new LinkedHashMap<>();
          // Request deletion of the avatar shown at the current position
          if (index == indexOf) {
            param.put("avatarGuid", item.getAvatarGuid());
            AvatarDialog viewModel = _this.viewModelLazy.getValue();
            BooleanUnitLambda block = BooleanUnitLambda.INSTANCE;
            DeleteAvatarsSuspend suspendFun = new DeleteAvatarsSuspend(param, null);
            OnDeleteResult success = new OnDeleteResult(block);
            OnDeleteError fail = new OnDeleteError(block);
            // The request is launched without waiting for its outcome, and one lambda serves as
            // both the success and the failure callback, so the local lists below are trimmed
            // whatever the server answers.
            viewModel.launchApi(false, suspendFun, success, fail, true);
            itemRemoved = index;
          }
          index = nextIndex;
        }
      }

      // itemRemoved stays -1 when no entry sits at the current position, and then both lists are
      // left as they are.
      if (itemRemoved >= 0) {
        // Each list is bounds-checked on its own because images and styleList are trimmed
        // separately and may differ in length.
        if (itemRemoved < _this.images.size()) {
          _this.images.remove(itemRemoved);
          _this.adapter.notifyDataSetChanged();
        }
        if (itemRemoved < _this.styleList.size()) {
          _this.styleList.remove(itemRemoved);
          if (_this.styleList.size() > 0) {
            int realPosition;
            // Removing the last entry wraps back to the start: with 3 entries and index 2 removed,
            // the size is now 2, so realPosition becomes 0.
            if (itemRemoved >= _this.styleList.size()) {
              realPosition = 0;
            } else {
              realPosition = itemRemoved;
            }
            int toRealPosition = _this.toRealPosition(realPosition);
            _this.updateIndex(_this.viewPager.findViewById(toRealPosition), realPosition);
            // The avatar shown is always the first remaining entry, even when realPosition is not
            // 0.
            _this.updateAvatarItem(_this.styleList.get(0));
            EventBus.getDefault().post(new DataEvent<>("KEY_UPDATE_AVATAR_EDITE", ""));
            // This branch closes the dialog and returns early, so it never reaches the dismiss at
            // the end.
            dialogInterface.dismiss();
            return;
          }
          // No avatars are left, so the empty view is shown and saving is turned off.
          View emptyView = _this.emptyView;
          if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(emptyView, 0);
          }
          View saveButton = _this.saveButton;
          if (saveButton != null) {
            saveButton.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(saveButton, 8);
          }
          int groupPosition = _this.groupPosition;
          AvatarItemCache aCache = AvatarItemCache.INSTANCE;
          ArrayList<AvatarItemData> items = AvatarItemCache.items;
          // Clears the cached entry for this group and sets status 3, but only when groupPosition
          // lies within the cache list.
          if (groupPosition < items.size()) {
            items.get(_this.groupPosition).setAvatarGuid("");
            items.get(_this.groupPosition).setAvatarUrl("");
            items.get(_this.groupPosition).setAvatarLargeUrl("");
            items.get(_this.groupPosition).setStatus(3);
          }
          EventBus.getDefault().post(new DataEvent<>("KEY_UPDATE_AVATAR_EDITE", ""));
        }
      }
    }
    dialogInterface.dismiss();
  }
}
