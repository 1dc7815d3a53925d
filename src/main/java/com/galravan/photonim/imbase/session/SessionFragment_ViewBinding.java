/*
 * Binds three views found under a layout root to a SessionFragment's fields when constructed, and
 * nulls those fields on unbind, so the fragment must not touch them afterward.
 */
package com.galravan.photonim.imbase.session;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.galravan.photonim.imbase.R;

import butterknife.internal.Utils;

public class SessionFragment_ViewBinding implements Unbinder {
  private SessionFragment target;

  public SessionFragment_ViewBinding(SessionFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, naming the field in
    // the message.
    target.llNoMsg = Utils.castView(Utils.findRequiredView(source, R.id.llNoMsg, "field 'llNoMsg'"), R.id.llNoMsg, "field 'llNoMsg'", LinearLayout.class);
    target.ivNotice = Utils.castView(Utils.findRequiredView(source, R.id.iv_notice, "field 'ivNotice'"), R.id.iv_notice, "field 'ivNotice'", ImageView.class);
    target.tvUnread = Utils.castView(Utils.findRequiredView(source, R.id.tv_unread, "field 'tvUnread'"), R.id.tv_unread, "field 'tvUnread'", TextView.class);
  }

  @Override
  public void unbind() {
    SessionFragment target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNoMsg = null;
    target.ivNotice = null;
    target.tvUnread = null;
  }
}
