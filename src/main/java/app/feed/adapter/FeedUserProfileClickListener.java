package app.feed.adapter;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.normelix.yo.ui.feed.data.FeedUser;

import u.r.c.j_2;

public final class FeedUserProfileClickListener implements View.OnClickListener {

    public final UserCardItem owner;
    public final FeedUser user;

    public FeedUserProfileClickListener(UserCardItem owner, FeedUser user) {
        this.owner = owner;
        this.user = user;
    }

    /**
     * No fast-click guard or report; the owner item gets the user's action as is, even when null
     * or empty.
     */
    @Override
    public final void onClick(View view) {
        UserCardItem owner = this.owner;
        FeedUser user = this.user;
        VdsAgent.lambdaOnClick(view);
        j_2.e(owner, "this$0");
        j_2.e(user, "$it");
        Context context = view.getContext();
        j_2.d(context, "view.context");
        owner.onFigureClick(context, user.getAction());
    }
}
