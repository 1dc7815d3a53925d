package com.galravan.photonim.imbase.session.isession;

import com.galravan.photonim.imbase.base.IRvBaseFragmentView;

/**
 * What a session list screen shows for its ISessionPresenter.
 */
public abstract class ISessionView extends IRvBaseFragmentView<ISessionPresenter> {

    public abstract void dismissSessionDialog();

    public abstract void notifyDataSetChanged();

    public abstract void notifyItemChanged(int index);

    public abstract void notifyItemInserted(int index);

    public abstract void setNoMsgViewVisibility(boolean showNoMsgView);
}
