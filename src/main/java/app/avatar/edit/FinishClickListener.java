/*
 * Closes the avatar edit screen when its view is clicked: the listener holds the
 * AvatarEditeActivity and calls finish on it after handing the click to VdsAgent.
 */
package app.avatar.edit;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.normelix.yo.ui.profile.avatar.AvatarEditeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FinishClickListener implements View.OnClickListener {
    /**
     * The activity that both owns the clicked view and is finished by it.
     */
    public final AvatarEditeActivity activity;

    @Override
    public final void onClick(View view) {
        AvatarEditeActivity avatarEditeActivity = this.activity;
        int i = AvatarEditeActivity.DEFAULT_POSITION;
        VdsAgent.lambdaOnClick(view);
        Intrinsics.checkNotNullParameter(avatarEditeActivity, "this$0");
        avatarEditeActivity.finish();
    }

    public FinishClickListener(AvatarEditeActivity activity) {
        this.activity = activity;
    }
}
