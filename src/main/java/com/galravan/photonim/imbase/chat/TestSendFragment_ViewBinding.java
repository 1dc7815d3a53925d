/*
 * Binds TestSendFragment to its layout. The constructor looks up each required view in source by
 * id, casts it, and stores it in the fragment's fields. It also routes clicks on tvStart and tvSet
 * to onTvStartClick and onTvSetClick. unbind undoes this by clearing the fields and detaching both
 * listeners, and it may be called only once per binding.
 */
package com.galravan.photonim.imbase.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.galravan.photonim.imbase.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TestSendFragment_ViewBinding implements Unbinder {
  private TestSendFragment target;

  /**
   * Holds the clicked views separately so unbind can still reach them to remove listeners after it
   * has nulled the fragment's fields.
   */
  private View tvStartView;

  private View tvSetView;

  public TestSendFragment_ViewBinding(final TestSendFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and castView throws if the view is
    // not the given class. Either error message uses the quoted field description.
    target.llTestRoot = Utils.castView(Utils.findRequiredView(source, R.id.llTestRoot, "field 'llTestRoot'"), R.id.llTestRoot, "field 'llTestRoot'", LinearLayout.class);
    target.etInterval = Utils.castView(Utils.findRequiredView(source, R.id.etInterval, "field 'etInterval'"), R.id.etInterval, "field 'etInterval'", EditText.class);
    target.etSendNum = Utils.castView(Utils.findRequiredView(source, R.id.etSendNum, "field 'etSendNum'"), R.id.etSendNum, "field 'etSendNum'", EditText.class);
    target.tvSendNum = Utils.castView(Utils.findRequiredView(source, R.id.tvSendNum, "field 'tvSendNum'"), R.id.tvSendNum, "field 'tvSendNum'", TextView.class);
    target.tvSendSuccessNum = Utils.castView(Utils.findRequiredView(source, R.id.tvSendSuccessNum, "field 'tvSendSuccessNum'"), R.id.tvSendSuccessNum, "field 'tvSendSuccessNum'", TextView.class);
    target.tvTotalTime = Utils.castView(Utils.findRequiredView(source, R.id.tvTotalTime, "field 'tvTotalTime'"), R.id.tvTotalTime, "field 'tvTotalTime'", TextView.class);
    // A single lookup supplies both the tvStart field and the view that gets the click handler, so
    // both refer to the same view.
    view = Utils.findRequiredView(source, R.id.tvStart, "field 'tvStart' and method 'onTvStartClick'");
    target.tvStart = Utils.castView(view, R.id.tvStart, "field 'tvStart'", TextView.class);
    tvStartView = view;
    // The debouncing listener filters out repeated clicks that arrive in quick succession before
    // it forwards to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvStartClick();
      }
    });
    target.etCustomContent = Utils.castView(Utils.findRequiredView(source, R.id.etCustomContent, "field 'etCustomContent'"), R.id.etCustomContent, "field 'etCustomContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSet, "field 'tvSet' and method 'onTvSetClick'");
    target.tvSet = Utils.castView(view, R.id.tvSet, "field 'tvSet'", TextView.class);
    tvSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvSetClick();
      }
    });
  }

  @Override
  public void unbind() {
    TestSendFragment target = this.target;
    // Clearing this.target before any other work makes a second unbind call fail here instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTestRoot = null;
    target.etInterval = null;
    target.etSendNum = null;
    target.tvSendNum = null;
    target.tvSendSuccessNum = null;
    target.tvTotalTime = null;
    target.tvStart = null;
    target.etCustomContent = null;
    target.tvSet = null;

    // Listeners are removed through the stored views because target.tvStart and target.tvSet were
    // already nulled above.
    tvStartView.setOnClickListener(null);
    tvStartView = null;
    tvSetView.setOnClickListener(null);
    tvSetView = null;
  }
}
