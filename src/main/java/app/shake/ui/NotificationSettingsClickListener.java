/*
 * Opens the system notification settings page for this app when clicked. The action is the same on
 * every API level; only the extras that name the app differ, and the intent is started from the
 * shake fragment.
 */
package app.shake.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.normelix.yo.ui.shake.YoShakeFragment;

import app.context.AppContext;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationSettingsClickListener implements View.OnClickListener {
    public final YoShakeFragment fragment;

    @Override
    public final void onClick(View view) {
        YoShakeFragment yoShakeFragment = this.fragment;
        int i = YoShakeFragment.INIT_FLAG;
        VdsAgent.lambdaOnClick(view);
        Intrinsics.checkNotNullParameter(yoShakeFragment, "this$0");
        Intent intent = new Intent();
        // From Android 8.0 (API 26) the settings page reads the package from
        // android.provider.extra.APP_PACKAGE; earlier versions read app_package and app_uid
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", AppContext.getPackageName());
        } else {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", AppContext.getPackageName());
            Context context = yoShakeFragment.getContext();
            ApplicationInfo applicationInfo;
            Integer num = null;
            // The uid stays null, and is still put as a null extra, when the fragment has no
            // context or no ApplicationInfo.
            if (!(context == null || (applicationInfo = context.getApplicationInfo()) == null)) {
                num = Integer.valueOf(applicationInfo.uid);
            }
            intent.putExtra("app_uid", num);
        }
        // setFlags replaces any earlier flags with FLAG_ACTIVITY_NEW_TASK alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        yoShakeFragment.startActivity(intent);
    }

    public NotificationSettingsClickListener(YoShakeFragment fragment) {
        this.fragment = fragment;
    }
}
