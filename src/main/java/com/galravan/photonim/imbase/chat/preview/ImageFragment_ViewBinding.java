/*
 * Attaches an ImageFragment's photoView and tvDown fields to required views under a source view.
 * It sends debounced clicks on tvDown to onDownClick and clicks on ivClose to onCloseClick. The
 * clicked views are kept in this object so that unbind can detach their listeners after clearing
 * the fragment's fields. Unbinding twice throws IllegalStateException.
 */
package com.galravan.photonim.imbase.chat.preview;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.galravan.photonim.imbase.R;
import com.talvetra.momo.android.view.photoview.PhotoView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ImageFragment_ViewBinding implements Unbinder {
  private ImageFragment target;

  private View tvDownView;

  private View ivCloseView;

  public ImageFragment_ViewBinding(final ImageFragment target, View source) {
    this.target = target;

    View view;
    target.photoView = Utils.castView(Utils.findRequiredView(source, R.id.photoView, "field 'photoView'"), R.id.photoView, "field 'photoView'", PhotoView.class);
    view = Utils.findRequiredView(source, R.id.tvDown, "field 'tvDown' and method 'onDownClick'");
    target.tvDown = Utils.castView(view, R.id.tvDown, "field 'tvDown'", ImageView.class);
    // Kept apart from target.tvDown because unbind nulls that field but still has to remove the
    // listener from this view.
    tvDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownClick();
      }
    });
    // ivClose has no field on the fragment, because only its click is bound, so ivCloseView is the
    // only handle for detaching its listener.
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onCloseClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    ImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
    target.tvDown = null;

    // Removing the listeners stops the anonymous listeners, which capture target, from keeping the
    // fragment reachable through these views.
    tvDownView.setOnClickListener(null);
    tvDownView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
