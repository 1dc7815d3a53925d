/*
 * Wraps the Tencent QQ SDK to share text, web pages and images to QQ and Qzone through one lazily
 * created, process-wide instance. The constructor builds the Tencent handle and then the QQShare
 * helper from its token; each share method uses one of these two objects. Most entry points first
 * call isQqInstalled, which already shows a toast when QQ is absent, so callers only need to
 * return. shareToQq reads a ShareCode and picks between a webpage share and a plain-text intent.
 * Exceptions inside the share methods are caught: shareToQq shows a failure toast, while
 * shareWebpage and shareImages drop them silently.
 */
package app.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.normelix.yo.share.OutsideShareResponse;
import com.normelix.yo.share.ShareCode;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.context.AppContext;
import app.toast.ToastHelper;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public class QqShare {
    /**
     * Used by isQqInstalled, publishToQzone2 and shareImages; qqShare is used only by
     * shareWebpage.
     */
    public Tencent tencent;
    public QQShare qqShare;

    /**
     * Builds the instance from the application context on the first call; every later call returns
     * that same object.
     */
    public static QqShare getInstance() {
        if (instance == null) {
            instance = new QqShare(AppContext.context);
        }
        return instance;
    }

    public QqShare(Context mContext) {
        // The authority is the package name plus ".fileprovider", e.g. "com.example.app" gives
        // "com.example.app.fileprovider".
        String packageName = mContext.getPackageName();
        String authoritiesPath = packageName + ".fileprovider";
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext, authoritiesPath);
        this.tencent = tencent;
        // The device model is handed to the SDK: a model that is blank after trimming clears the
        // permission flag, any other model sets it.
        String buildModel = Build.MODEL;
        Tencent.setIsPermissionGranted(buildModel != null && !buildModel.trim().isEmpty(), buildModel);
        // qqShare is built from the token of the instance obtained above, so that lookup must
        // come first.
        this.qqShare = new QQShare(mContext, tencent.getQQToken());
    }

    /**
     * Stays null until getInstance first runs, and being public it can also be set directly.
     */
    public static QqShare instance;

    /**
     * Checks through the SDK with the application context rather than an activity, and shows the
     * toast itself on false.
     */
    public boolean isQqInstalled() {
        boolean installed = tencent.isQQInstalled(AppContext.context);
        if (!installed) {
            ToastHelper.postText("您还未安装QQ", 0);
            return false;
        }
        return true;
    }

    /**
     * Publishes an image post, with req_type fixed to 3. A null listener is replaced by one that
     * ignores every callback, so the SDK's error paths always have a target.
     */
    public void publishToQzone2(Activity activity, String summary, ArrayList<String> imgurlList, String extraText, IUiListener iUiListener) {
        Bundle params = new Bundle();
        params.putInt("req_type", 3);
        // With a null list no "imageUrl" key is set.
        if (imgurlList != null) {
            params.putStringArrayList("imageUrl", imgurlList);
        }
        params.putString("summary", summary);

        Bundle bundle = new Bundle();
        bundle.putString("hulian_extra_scene", "分享场景");
        bundle.putString("hulian_call_back", "回调信息");
        params.putBundle("extMap", bundle);

        IUiListener qZoneShareListener;
        if (iUiListener == null) {
            qZoneShareListener = new DefaultUiListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onComplete(Object obj) {
                }

                @Override
                public void onError(UiError error) {
                }
            };
        } else {
            qZoneShareListener = iUiListener;
        }

        // The SDK checks the QQ version, the app name, the images and the share type itself and
        // reports what it rejects to the listener.
        tencent.publishToQzone(activity, params, qZoneShareListener);
    }

    /**
     * A qqSwitch of exactly 1 sends a webpage share; a null or any other value sends the QQ text
     * through sendTextIntent. For example, qqSwitch 0 with qqText "hi" starts a send intent
     * carrying "hi".
     */
    public void shareToQq(ShareCode bean, Activity mContext) {
        if (!isQqInstalled()) {
            return;
        }
        try {
            Integer qqSwitch = bean.getQqSwitch();
            if (qqSwitch != null && qqSwitch == 1) {
                OutsideShareResponse outsideShare = bean.getOutsideShare();
                // A missing outside-share object turns title, description and URL into empty
                // strings instead of failing.
                String title = outsideShare != null ? outsideShare.getTitle() : "";
                String des = outsideShare != null ? outsideShare.getDescribe() : "";
                String url = outsideShare != null ? outsideShare.getUrl() : "";
                // The thumbnail is always empty here, so shareWebpage stores an empty "imageUrl".
                String imgUrl = "";
                // Passes a listener that ignores all callbacks, so the result of the share is not
                // observed.
                shareWebpage(title, imgUrl, des, url, mContext, new DefaultUiListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onComplete(Object o) {

                    }

                    @Override
                    public void onError(UiError error) {

                    }
                });
            } else {
                sendTextIntent(bean.getQqText(), mContext);
            }

        } catch (Exception e) {
            ToastHelper.postText("分享失败，请检查网络", 0);
        }
    }

    /**
     * Checks for QQ through the PackageManager instead of the SDK, then starts an explicit SEND
     * intent aimed at one QQ activity. A lookup exception leaves installed false and falls through
     * to the long toast, which is also passed to VdsAgent after it is shown.
     */
    public final void sendTextIntent(String text, Activity mContext) {
        // A null activity throws here, before the package lookup runs.
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter("com.tencent.mobileqq", "packageName");
        boolean installed = false;
        try {
            if (AppContext.context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0) != null) {
                installed = true;
            }
        } catch (Exception e) {
        }
        if (installed) {

            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.SUBJECT", "分享");
            intent.putExtra("android.intent.extra.TEXT", text);
            // NEW_TASK lets the activity launch even though it belongs to another app's task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
            mContext.startActivity(intent);
            return;
        }
        Toast makeText = Toast.makeText(mContext, "您需要安装QQ客户端", Toast.LENGTH_LONG);
        makeText.show();
        VdsAgent.showToast(makeText);
    }

    /**
     * Sends a req_type 1 share with title, target URL, summary, app name and thumbnail URL through
     * the QQShare helper. Exceptions are swallowed, so the listener gets no call on that path.
     */
    public void shareWebpage(String title, String thumb, String content, String pageUrl, Activity context, IUiListener iUiListener) {
        if (!isQqInstalled()) {
            return;
        }
        try {
            final Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("targetUrl", pageUrl);
            params.putString("summary", content);
            params.putString("appName", "YO APP");
            params.putString("imageUrl", thumb);

            qqShare.shareToQQ(context, params, iUiListener);
        } catch (Exception e) {
        }
    }

    /**
     * Uses the same keys as shareWebpage but sends through tencent.shareToQzone. The image list is
     * only added when it has at least one entry, and a null list throws a NullPointerException
     * that the catch swallows, so nothing is sent.
     */
    public void shareImages(String title, ArrayList<String> imageUrls, String content, String pageUrl, Activity context, IUiListener iUiListener) {
        if (!isQqInstalled()) {
            return;
        }
        try {
            final Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("targetUrl", pageUrl);
            params.putString("summary", content);
            params.putString("appName", "YO APP");
            if (imageUrls.size() > 0) {
                params.putStringArrayList("imageUrl", imageUrls);
            }


            this.tencent.shareToQzone(context, params, iUiListener);
        } catch (Exception e) {
        }
    }

}
