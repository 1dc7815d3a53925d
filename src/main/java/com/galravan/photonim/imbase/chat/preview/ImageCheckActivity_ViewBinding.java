/*
 * Binds the activity's viewPager field to the required ViewPager found under a root view.
 * Unbinding sets the field back to null, and calling unbind a second time throws
 * IllegalStateException.
 */
package com.galravan.photonim.imbase.chat.preview;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.galravan.photonim.imbase.R;

import butterknife.internal.Utils;

public class ImageCheckActivity_ViewBinding implements Unbinder {
  private ImageCheckActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this constructor runs.
   */
  public ImageCheckActivity_ViewBinding(ImageCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImageCheckActivity_ViewBinding(ImageCheckActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.castView(Utils.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ImageCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail fast with the exception
    // above.
    this.target = null;

    target.viewPager = null;
  }
}
