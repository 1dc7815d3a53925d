/*
 * Binds only the llNoMsg field of a SayHiSessionFragment to the required llNoSayHiMsg view; the
 * fragment looks up recyclerView itself. Unbinding nulls the field, and calling unbind a second
 * time throws IllegalStateException.
 */
package com.galravan.photonim.imbase.session;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.galravan.photonim.imbase.R;

import butterknife.internal.Utils;

public class SayHiSessionFragment_ViewBinding implements Unbinder {
  private SayHiSessionFragment target;

  public SayHiSessionFragment_ViewBinding(SayHiSessionFragment target, View source) {
    this.target = target;

    target.llNoMsg = Utils.castView(Utils.findRequiredView(source, R.id.llNoSayHiMsg, "field 'llNoMsg'"), R.id.llNoSayHiMsg, "field 'llNoMsg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SayHiSessionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNoMsg = null;
  }
}
