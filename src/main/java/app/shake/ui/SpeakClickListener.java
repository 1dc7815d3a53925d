/*
 * Routes a click on the speak control: the first time per user it opens AvatarTecActivity and
 * records that in SharedPreferences, afterwards it opens AvatarRecordActivity. The marker key is
 * key_first_click_speak followed by the user id, with value 1. Nothing happens when the fragment
 * has no context.
 */
package app.shake.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.normelix.yo.ui.shake.AvatarRecordActivity;
import com.normelix.yo.ui.shake.AvatarTecActivity;
import com.normelix.yo.ui.shake.YoShakeFragment;

import app.media.MlsPrefsHolder;
import app.session2.UserSession;
import app.util.MiscUtils;

import kotlin.jvm.internal.Intrinsics;

public final class SpeakClickListener implements View.OnClickListener {
    public final YoShakeFragment fragment;

    @Override
    public final void onClick(View view) {
        YoShakeFragment yoShakeFragment = this.fragment;
        int i = YoShakeFragment.INIT_FLAG;
        VdsAgent.lambdaOnClick(view);
        Intrinsics.checkNotNullParameter(yoShakeFragment, "this$0");
        Context context = yoShakeFragment.getContext();
        if (context != null) {
            String key = MiscUtils.newBuilderOf("key_first_click_speak").append(UserSession.getUserId()).toString();
            String value = "";
            Intrinsics.checkNotNullParameter(key, "key");
            // Any failure while reading, including missing preferences, leaves value empty, which
            // counts as a first click.
            try {
                SharedPreferences preferences = MlsPrefsHolder.INSTANCE.getPrefs();
                Intrinsics.checkNotNull(preferences);
                String string = preferences.getString(key, "");
                if (string != null) {
                    value = string;
                }
            } catch (Exception ignored) {
            }
            // the intro screen is shown only on the first click
            if (kotlin.text.StringsKt.equals(value, "1", false)) {
                Intrinsics.checkNotNullParameter(context, "context");
                context.startActivity(new Intent(context, AvatarRecordActivity.class));
                return;
            }
            Intrinsics.checkNotNullParameter(context, "context");
            context.startActivity(new Intent(context, AvatarTecActivity.class));
            // The key is built again from the user id current at this point.
            String newKey = MiscUtils.newBuilderOf("key_first_click_speak").append(UserSession.getUserId()).toString();
            Intrinsics.checkNotNullParameter(newKey, "key");
            Intrinsics.checkNotNullParameter("1", "value");
            try {
                SharedPreferences preferences = MlsPrefsHolder.INSTANCE.getPrefs();
                Intrinsics.checkNotNull(preferences);
                SharedPreferences.Editor editor = preferences.edit();
                Intrinsics.checkNotNull(editor);
                SharedPreferences.Editor editor2 = editor.putString(newKey, "1");
                Intrinsics.checkNotNull(editor2);
                // commit writes synchronously on the main thread; if the write fails or throws,
                // nothing is reported and the next click opens AvatarTecActivity again.
                editor2.commit();
            } catch (Exception ignored) {
            }
        }
    }

    public SpeakClickListener(YoShakeFragment fragment) {
        this.fragment = fragment;
    }
}
