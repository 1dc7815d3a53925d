/*
 * Saves the image currently shown in the image detail screen, passing its URL and a shared result
 * listener to the image loader's download call.
 */
package app.avatar.edit.listeners;

import android.view.View;

import com.galravan.photonim.imbase.utils.image.ImageLoaderUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.normelix.yo.imagebroswer.ImageDetailActivity;

import app.imagebrowser.ImageInfo;
import app.imagebrowser.SaveImageListener;
import app.util.StringUtils;

public final class DownloadImageClickListener implements View.OnClickListener {
  public final ImageDetailActivity activity;
  public DownloadImageClickListener(ImageDetailActivity activity) {
    this.activity = activity;
  }
  @Override
  public final void onClick(View view) {
    VdsAgent.lambdaOnClick(view);
    // The current image is read without a null check, so this assumes the screen always has one.
    ImageInfo currentImage = activity.getCurrentImage();
    String url = currentImage.url;
    // An empty URL is skipped, and nothing is downloaded.
    if (StringUtils.isNotEmpty(url)) {
      ImageLoaderUtils.getInstance()
          .downloadImage(activity, currentImage.url, SaveImageListener.INSTANCE);
    }
  }
}
