/*
 * Forwards a tap to the owning user card, which gets the view's context and the bound user's
 * action through onFigureClick. No quick-tap filter or event reporting happens in this class.
 */
package app.feed.adapter;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.normelix.yo.ui.feed.data.FeedUser;

import kotlin.jvm.internal.Intrinsics;

public final class FeedUserActionClickListener implements View.OnClickListener {

    public final UserCardItem owner;
    public final FeedUser user;

    public FeedUserActionClickListener(UserCardItem owner, FeedUser user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        UserCardItem owner = this.owner;
        FeedUser user = this.user;
        VdsAgent.lambdaOnClick(view);
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(user, "$it");
        // The context must be non-null; the Intrinsics check throws before onFigureClick is
        // reached otherwise.
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        owner.onFigureClick(context, user.getAction());
    }
}
