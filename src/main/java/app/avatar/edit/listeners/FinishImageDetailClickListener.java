/*
 * Closes the image detail screen when its view is clicked.
 */
package app.avatar.edit.listeners;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.normelix.yo.imagebroswer.ImageDetailActivity;

public final class FinishImageDetailClickListener implements View.OnClickListener {
  public final ImageDetailActivity activity;
  public FinishImageDetailClickListener(ImageDetailActivity activity) {
    this.activity = activity;
  }
  @Override
  public final void onClick(View view) {
    // The click is reported to the GrowingIO agent before finishing.
    VdsAgent.lambdaOnClick(view);
    activity.finish();
  }
}
