package com.galravan.photonim.imbase.session;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravan.photonim.imbase.R;
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseTabOptionFragment;

/**
 * The Chat tab of the home screen (preloaded). Its views are bound by SessionFragment_ViewBinding;
 * with no session to list it shows the no-message view.
 */
public class SessionFragment extends BaseTabOptionFragment {

  public LinearLayout llNoMsg;
  public ImageView ivNotice;
  public TextView tvUnread;

  @Override
  public int getLayout() {
    return R.layout.fragment_main_message;
  }

  @Override
  public void initViews(View contentView) {
    new SessionFragment_ViewBinding(this, contentView);
  }

  @Override
  public void onLoad() {
    llNoMsg.setVisibility(View.VISIBLE);
  }
}
