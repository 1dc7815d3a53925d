/*
 * Closes the avatar edit screen when its view is clicked.
 */
package app.avatar.edit.listeners;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.normelix.yo.imagebroswer.AvatarEditeDetailActivity;

public final class FinishEditActivityClickListener implements View.OnClickListener {
  public final AvatarEditeDetailActivity activity;
  public FinishEditActivityClickListener(AvatarEditeDetailActivity activity) {
    this.activity = activity;
  }
  @Override
  public final void onClick(View view) {
    // Reports the click to the GrowingIO agent before the activity is finished.
    VdsAgent.lambdaOnClick(view);
    AvatarEditeDetailActivity _this = this.activity;
    _this.finish();
  }
}
