package com.galravan.photonim.imbase.session;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galravan.photonim.imbase.R;
import com.galravan.photonim.imbase.base.mvp.base.IPresenter;
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseTabOptionFragment;

/**
 * The Chat tab of the home screen (preloaded). Its views are bound by SessionFragment_ViewBinding;
 * on loading it shows the sessions the user has answered in a SessionList below its header.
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
    getChildFragmentManager().beginTransaction().replace(R.id.container, new SessionList()).commit();
  }

  /** The say-hi list's screen over the other sessions: no back button, SessionPresenter built with false. */
  public static class SessionList extends SayHiSessionFragment {

    @Override
    public IPresenter getIPresenter() {
      return new SessionPresenter(this, false);
    }

    @Override
    public int getLayout() {
      return R.layout.activity_session_fragment;
    }

    @Override
    public void initViews(View view) {
      ButterKnife.bind(this, view);
      recyclerView = view.findViewById(R.id.recyclerView);
      presenter.loadSayHiSession();
    }
  }
}
