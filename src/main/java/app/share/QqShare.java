package app.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.normelix.yo.share.OutsideShareResponse;
import com.normelix.yo.share.ShareCode;
import com.tencent.open.TDialog;

import app.context.AppContext;
import app.toast.ToastHelper;
import app.util.SdkHelpers;
import app.util.SdkUtils;
import e.y.e.b$e;
import e.y.e.b$h;

import java.util.ArrayList;

/**
 * Wraps the QQ share entry points. shareToQq, shareWebpage and shareImages first check that QQ is
 * installed and return after a toast when it is not.
 */
public class QqShare {
    public e.y.f.d tencent;
    public e.y.c.d.c qqShare;

    /**
     * Built from the application context on the first call and reused by later calls, so the
     * constructor's setup runs when that first instance is made.
     */
    public static QqShare getInstance() {
        if (instance == null) {
            instance = new QqShare(AppContext.context);
        }
        return instance;
    }

    public QqShare(Context mContext) {
        // The authority is the package name plus ".fileprovider", e.g. "com.example.app" gives
        // "com.example.app.fileprovider". It is stored on the instance only when one was returned.
        String packageName = mContext.getPackageName();
        String authoritiesPath = packageName + ".fileprovider";
        e.y.f.d tencent;
        synchronized (e.y.f.d.class) {
            tencent = e.y.f.d.c("YOUR_QQ_APP_ID", mContext);
            e.y.e.c.a.g("openSDK_LOG.Tencent", "createInstance()  -- start" + ", appId = " + "YOUR_QQ_APP_ID" + ", authorities=" + authoritiesPath);
            e.y.f.d.a("createInstance_authority", new Object[]{"appid", "YOUR_QQ_APP_ID", "authorities", authoritiesPath});
            if (tencent != null) {
                tencent.b_4 = authoritiesPath;
            } else {
                e.y.e.c.a.g("openSDK_LOG.Tencent", "null == tencent set mAuthorities fail");
            }
        }
        this.tencent = tencent;
        // 获取MOBILE_MODEL字段
        e.y.e.d.d.b.a.a(SdkUtils.getContext());
        String buildModel = e.y.e.d.d.b.a.b;
        // A missing or empty cached model falls back to Build.MODEL.
        if (buildModel == null || buildModel.isEmpty()) {
            buildModel = Build.MODEL;
        }
        // A model that is blank after trimming clears the flag, and below it also removes the
        // stored value. Any other model sets the flag.
        if (buildModel == null || buildModel.trim().isEmpty()) {
            e.y.e.c.a.d("openSDK_LOG.Tencent", "setIsPermissionGranted error! model= [" + buildModel + "]");
            e.y.f.d.d_3 = false;
        } else {
            e.y.f.d.d_3 = true;
        }
        // 保存MOBILE_MODEL字段
        e.y.e.d.d deviceInfo = e.y.e.d.d.b.a;
        Context appCtx2 = SdkUtils.getContext();
        if (buildModel == null || buildModel.trim().isEmpty()) {
            deviceInfo.b = "";
            if (appCtx2 != null) {
                appCtx2.getSharedPreferences("device_info_file", 0).edit().remove("build_model").apply();
            }
        } else if (deviceInfo.b == null || !deviceInfo.b.equals(buildModel)) {
            deviceInfo.b = buildModel;
            if (appCtx2 != null) {
                appCtx2.getSharedPreferences("device_info_file", 0).edit().putString("build_model", deviceInfo.b).apply();
            }
        }
        e.y.f.d tencent2 = tencent;
        e.y.e.c.a.g("openSDK_LOG.Tencent", "getQQToken()");
        e.y.f.d.a("getQQToken");
        e.y.c.b.b qqToken = tencent2.a_4.a_4;
        // qqShare is built from the token reached through the instance obtained above, so that
        // lookup must come first.
        this.qqShare = new e.y.c.d.c(qqToken);
    }

    public static QqShare instance;

    /**
     * Shows a toast when QQ is missing. Callers use only the false result and show nothing
     * further.
     */
    public boolean isQqInstalled() {
        boolean installed = e.y.e.d.g.f(AppContext.context);
        e.y.e.c.a.g("openSDK_LOG.Tencent", "isQQInstalled() installed=" + installed);
        b$e.a().b("isQQInstalled", "", Boolean.valueOf(installed), null);
        if (!installed) {
            ToastHelper.postText("您还未安装QQ", 0);
            return false;
        }
        return true;
    }

    /**
     * Publishes an image post, with req_type fixed to 3. A null listener is replaced by one that
     * ignores every callback, so the later error paths always have a target.
     */
    public void publishToQzone2(Activity activity, String summary, ArrayList<String> imgurlList, String extraText, e.y.f.c iUiListener) {
        Bundle params = new Bundle();
        params.putInt("req_type", 3);
        // With a null list no "imageUrl" key is set, and the image filter below is skipped.
        if (imgurlList != null) {
            params.putStringArrayList("imageUrl", imgurlList);
        }
        params.putString("summary", summary);

        Bundle bundle = new Bundle();
        bundle.putString("hulian_extra_scene", "分享场景");
        bundle.putString("hulian_call_back", "回调信息");
        params.putBundle("extMap", bundle);

        e.y.f.c qZoneShareListener;
        if (iUiListener == null) {
            qZoneShareListener = new e.y.f.b() {
                @Override
                public void onCancel() {
                }

                @Override
                public void a(Object obj) {
                }

                @Override
                public void b(e.y.f.e_2 error) {
                }
            };
        } else {
            qZoneShareListener = iUiListener;
        }

        e.y.f.d tencent = this.tencent;
        e.y.e.c.a.g("openSDK_LOG.Tencent", "publishToQzone()");
        e.y.f.d.a("publishToQzone");
        e.y.c.d.f qzonePublish = new e.y.c.d.f(tencent.a_4.a_4);
        e.y.e.c.a.g("openSDK_LOG.QzonePublish", "publishToQzone() -- start");
        // When this check says to abort, the method returns without calling the listener itself.
        if (SdkUtils.shouldAbortShare("openSDK_LOG.QzonePublish", qZoneShareListener)) {
            return;
        }
        // A QQ version below "5.9.5" gives a negative comparison result. That path reports -15 to
        // the listener, shows a dialog and stops here.
        if (e.y.e.d.g.g(activity, "5.9.5") < 0) {
            //版本信息过低，请下载手Q
            SdkHelpers.sendPacket(-15, "手Q版本过低，请下载安装最新版手Q", null, qZoneShareListener);
            e.y.e.c.a.d("openSDK_LOG.QzonePublish", "-->publishToQzone, this is not support below qq 5.9.5");
            b$h reporter = b$h.a();
            String appId = qzonePublish.a_4.a_4;
            String.valueOf(4);
            SystemClock.elapsedRealtime();
            Dialog dialog = new TDialog(activity, "", qzonePublish.b(""), null, qzonePublish.a_4);
            dialog.show();
            VdsAgent.showDialog(dialog);
            return;
        }

        // Names longer than 20 characters are cut to 20 plus "...", so a 25-character name becomes
        // 23 characters. A null name falls back to any "appName" already in params, and an empty
        // result is not stored.
        String appName = e.y.e.d.i_2.d(activity);
        if (appName == null) {
            appName = params.getString("appName");
        } else if (appName.length() > 20) {
            appName = appName.substring(0, 20) + "...";
        }
        if (!TextUtils.isEmpty(appName)) {
            params.putString("appName", appName);
        }

        int shareType = params.getInt("req_type");
        if (shareType == 3) {
            ArrayList<String> imgList = params.getStringArrayList("imageUrl");
            if (imgList != null && imgList.size() > 0) {
                int i = 0;
                // Entries that fail the check are removed in place. The index steps back after
                // each removal so the element that shifts into that slot is still tested. For
                // example, with [bad, ok] the loop removes "bad" and then tests "ok" at index 0.
                while (i < imgList.size()) {
                    if (!e.y.e.d.i_2.D(imgList.get(i))) {
                        imgList.remove(i);
                        i--;
                    }
                    i++;
                }
                params.putStringArrayList("imageUrl", imgList);
            }

            qzonePublish.f(activity, params, qZoneShareListener);

            e.y.e.c.a.g("openSDK_LOG.QzonePublish", "publishToQzone() --end");
            return;
        } else if (shareType == 4) {
            String videoPath = params.getString("videoPath");
            if (!e.y.e.d.i_2.D(videoPath)) {
                e.y.e.c.a.d("openSDK_LOG.QzonePublish", "publishToQzone() video url invalid");
                qZoneShareListener.b(new e.y.f.e_2(-5, "请选择有效的视频文件", null));
                return;
            }
            // prepareAsync returns at once, so the method ends here and any later result is left
            // to the two listeners set above. An exception while setting the source reports -5
            // instead.
            MediaPlayer mp = new MediaPlayer();
            mp.setOnPreparedListener(new e.y.c.d.d(qzonePublish, videoPath, params, activity, qZoneShareListener));
            mp.setOnErrorListener(new e.y.c.d.e_2(qzonePublish, qZoneShareListener));
            try {
                mp.setDataSource(videoPath);
                mp.prepareAsync();
                return;
            } catch (Exception ex) {
                e.y.e.c.a.d("openSDK_LOG.QzonePublish", "publishToQzone() exception(s) occurred when preparing mediaplayer");
                qZoneShareListener.b(new e.y.f.e_2(-5, "请选择有效的视频文件", null));
                return;
            }
        }

        // Any req_type other than 3 or 4 ends here, with -5 sent to the listener.
        SdkHelpers.sendPacket(-5, "请选择支持的分享类型", null, qZoneShareListener);
        e.y.e.c.a.d("openSDK_LOG.QzonePublish", "publishToQzone() error--end请选择支持的分享类型");
        b$h reporter = b$h.a();
        String appId = qzonePublish.a_4.a_4;
        SdkHelpers.logElapsed(4, reporter);

    }

    public void shareToQq(ShareCode bean, Activity mContext) {
        if (!isQqInstalled()) {
            return;
        }
        try {
            // qqSwitch is checked for null before the comparison, since unboxing null would throw.
            // A value of 1 shares a web page, and anything else, including null, sends the plain
            // QQ text. Any exception shows a network-failure toast.
            Integer qqSwitch = bean.getQqSwitch();
            if (qqSwitch != null && qqSwitch == 1) {
                OutsideShareResponse outsideShare = bean.getOutsideShare();
                // A missing outside-share block yields an empty title, description and URL. The
                // thumbnail is always empty here, and the callbacks ignore every outcome.
                String title = outsideShare != null ? outsideShare.getTitle() : "";
                String des = outsideShare != null ? outsideShare.getDescribe() : "";
                String url = outsideShare != null ? outsideShare.getUrl() : "";
                String imgUrl = "";
                shareWebpage(title, imgUrl, des, url, mContext, new e.y.f.b() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void a(Object o) {

                    }

                    @Override
                    public void b(e.y.f.e_2 error) {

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
     * Does not go through isQqInstalled. It checks the package itself and shows its own toast when
     * QQ is absent.
     */
    public final void sendTextIntent(String text, Activity mContext) {
        u.r.c.j_2.e(mContext, "mContext");
        u.r.c.j_2.e("com.tencent.mobileqq", "packageName");
        boolean installed = false;
        try {
            // A missing package throws, and the exception is swallowed, leaving installed false.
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
            intent.setFlags(268435456);
            // The explicit component sends the text straight to QQ's activity instead of letting
            // the user pick an app.
            intent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
            mContext.startActivity(intent);
            return;
        }
        Toast makeText = Toast.makeText(mContext, "您需要安装QQ客户端", 1);
        makeText.show();
        VdsAgent.showToast(makeText);
    }

    /**
     * Builds a req_type 1 link share. Any exception is swallowed, so a failure shows nothing to
     * the user.
     */
    public void shareWebpage(String title, String thumb, String content, String pageUrl, Activity context, e.y.f.c iUiListener) {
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

            qqShare.g(context, params, iUiListener);
        } catch (Exception e) {
        }
    }

    /**
     * Uses the same req_type 1 link bundle as shareWebpage, but with a list of images, and sends
     * it through the instance rather than qqShare. An empty list omits the "imageUrl" key. A null
     * list throws inside the try and is swallowed, so nothing is shared.
     */
    public void shareImages(String title, ArrayList<String> imageUrls, String content, String pageUrl, Activity context, e.y.f.c iUiListener) {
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


            this.tencent.h(context, params, iUiListener);
        } catch (Exception e) {
        }
    }

}
