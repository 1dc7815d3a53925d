package app.share.list;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

import app.share.ShareModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards a click on a share list item to the adapter's onItemClick function, passing the model
 * and position captured when this listener was made. The function is read at click time, so one
 * set or cleared later still takes effect. When no function is set, the click does nothing.
 */
public final class ShareModelClickListener implements View.OnClickListener {
    public final ShareAdapter holder;
    public final ShareModel shareModel;
    public final int position;

    @Override
    public final void onClick(View view) {
        ShareAdapter holder = this.holder;
        ShareModel shareModel = this.shareModel;
        int position = this.position;
        VdsAgent.lambdaOnClick(view);
        // Both captured values must be non-null, or the Kotlin checks throw before the item
        // function is reached.
        Intrinsics.checkNotNullParameter(holder, "");
        Intrinsics.checkNotNullParameter(shareModel, "$shareModel");
        Function2<ShareModel, Integer, Unit> onItemClick = holder.getOnItemClick();
        if (onItemClick != null) {
            onItemClick.invoke(shareModel, position);
        }
    }

    public ShareModelClickListener(ShareAdapter holder, ShareModel shareModel, int position) {
        this.holder = holder;
        this.shareModel = shareModel;
        this.position = position;
    }
}
