/*
 * Shares a saved image to QQ. invoke finds the foreground activity through ActivityTracker and
 * returns without sharing if there is none or if QqShare reports QQ as not installed. Otherwise it
 * copies the saved file into a new file, named from the current time in milliseconds, in the
 * activity's shareimage external files folder. It then hands that copy's path in a Bundle to the
 * Tencent shareToQQ call, with a ShareHelperCallback wrapping the helper as the listener. Every
 * path returns null.
 */
package app.share.callback;

import android.app.Activity;
import android.os.Bundle;

import com.normelix.yo.ud.LTQQShareHelper;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import app.base.AppFiles;
import app.lifecycle.ActivityTracker;
import app.share.QqShare;
import app.share.SaveMediaParams;

import kotlin.jvm.functions.Function1;

public final class ShareImageFunction implements Function1 {
    public final LTQQShareHelper helper;

    @Override
    public final Object invoke(Object o) {
        LTQQShareHelper helper = this.helper;
        SaveMediaParams saveMediaUtil = (SaveMediaParams) o;
        Objects.requireNonNull(helper);
        QqShare qqShare = QqShare.getInstance();
        ActivityTracker.ActivityRecord record;
        Activity activity;
        if (ActivityTracker.currentActivityKey != null && (record = ActivityTracker.activityRecords.get(ActivityTracker.currentActivityKey)) != null) {
            activity = record.activity;
        } else {
            activity = null;
        }
        // The source path and listener are built before the early-return check, so they are
        // created even when nothing is shared.
        String filePath = new File(saveMediaUtil.dirName, saveMediaUtil.fileName).getAbsolutePath();
        ShareHelperCallback listener = new ShareHelperCallback(helper);
        if (activity == null || !qqShare.isQqInstalled()) {
            return null;
        } else {
            try {
                File extDir = activity.getExternalFilesDir("shareimage");
                File finalFile = new File(extDir, "" + System.currentTimeMillis());
                try {
                    // A failure to create the file is only printed and copyFile still runs; an
                    // IOException from the copy goes to the outer catch, which returns before
                    // shareToQQ.
                    if (!finalFile.exists()) {
                        finalFile.createNewFile();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                AppFiles.copyFile(new File(filePath), finalFile);
                Bundle params = new Bundle();
                params.putString("imageLocalUrl", finalFile.getAbsolutePath());
                params.putString("appName", "YO APP");
                params.putInt("req_type", 5);
                qqShare.tencent.shareToQQ(activity, params, listener);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            return null;
        }
    }

    public ShareImageFunction(LTQQShareHelper helper) {
        this.helper = helper;
    }
}
