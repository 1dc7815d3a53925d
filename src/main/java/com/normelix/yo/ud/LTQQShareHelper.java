/*
 * Shares text, images and videos through QQ for Lua scripts and reports each outcome back as a Lua
 * event. Each share method checks its map argument and its isSession value, looks up the current
 * activity in ActivityTracker, and sends the share to "qq" when isSession is 1 or to "qzone"
 * otherwise. Results arrive either through EventBus DataEvents handled in onEvent or through
 * IUiListener callbacks. Both routes end in notifyShareResult, which sends the uuid set earlier
 * through setUuid.
 */
package com.normelix.yo.ud;

import android.app.Activity;
import android.os.Bundle;

import org.greenrobot.eventbus.Subscribe;
import com.normelix.yo.share.ShareCode;
import com.normelix.yo.share.ShareCodeResponseV2;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;
import com.ralrarix.mln.kit.wrapper_fundamental.GlobalEventManager;
import com.ralrarix.mln.kit.wrapper_fundamental.eventbus.DataEvent;

import org.greenrobot.eventbus.EventBus;
import app.lifecycle.ActivityTracker;
import com.tencent.tauth.UiError;
import com.tencent.tauth.IUiListener;
import app.share.QqShare;
import app.share.SaveMediaUtil;
import app.share.ShareCodeModelV2;
import app.share.ShareDispatcher;
import app.share.callback.ShareFileListFunction;
import app.share.callback.ShareImageFunction;
import app.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

@LuaClass(gcByLua = false)
@MLN(type=MLN.Type.Normal)
public class LTQQShareHelper {

    /**
     * The true argument is passed to SaveMediaUtil, whose saveImg downloads the image before
     * handing it to the share callbacks.
     */
    public SaveMediaUtil shareApi = new SaveMediaUtil(true);
    /**
     * Sent back in every result event; it stays null unless setUuid was called first.
     */
    public String uuid;
    public LTQQShareHelper() {
        // Registers with the default EventBus when the object is built, so onEvent receives
        // DataEvents from then on.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(DataEvent<String> event) {
        if (event.equals("SHARE_QQ_SUCCESS")) {
            notifyShareResult(true);
        }

        if (event.equals("SHARE_QQ_FAIL") || event.equals("SHARE_QQ_CANCEL")) {
            notifyShareResult(false);
        }
    }
    /**
     * Builds the map {platform: "qq", success: 1 or 0, uuid} and sends it as
     * "SHARE_RESULT_NOTIFICATION" from "native" to "lua".
     */
    public final void notifyShareResult(boolean success) {
        HashMap result = new HashMap();
        result.put("platform", "qq");
        result.put("success", success ? 1 : 0);
        result.put("uuid", uuid);

        GlobalEventManager manager = GlobalEventManager.getInstance();
        GlobalEventManager.Event event = new GlobalEventManager.Event("SHARE_RESULT_NOTIFICATION");
        event.dstEnvs = new String[]{"lua"};
        event.srcEnv = "native";
        event.message = result;
        manager.sendEvent(event);
    }

    @LuaBridge
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @LuaBridge
    public boolean installed() {
        return QqShare.getInstance().isQqInstalled();
    }

    /*
    *  share: {
    *       text: string,
    *       isSession: int
    *  }
    */
    @LuaBridge
    public void shareText(Map share) {
        // A null map, a missing or non-Integer isSession, or no current activity each end the call
        // with no share and no event.
        if (share ==null) {
            return;
        }
        Object isSession = share.get("isSession");
        if (!(isSession instanceof Integer)){
            return;
        }
        // activity of the currently tracked top record
        ActivityTracker.ActivityRecord record;
        Activity currentActivity;
        // The current activity is the record stored under ActivityTracker.currentActivityKey; it
        // is null when there is no key or no record.
        if (ActivityTracker.currentActivityKey != null
                && (record = ActivityTracker.activityRecords.get(ActivityTracker.currentActivityKey)) != null) {
            currentActivity = record.activity;
        } else {
            currentActivity = null;
        }
        if (currentActivity ==null){
            return;
        }

        // Only the text field is set; the same ShareCode object is passed as both arguments of
        // ShareCodeResponseV2.
        ShareCode code =new ShareCode(null,0, (String) share.get("text"),null,null,0,null);
        // Only 1 selects "qq"; any other Integer, such as 0 or 2, selects "qzone".
        if (((Integer)isSession).intValue() ==1){
            ShareDispatcher.share(new ShareCodeModelV2(new ShareCodeResponseV2(code,code),"qq"),currentActivity);
        }else{
            ShareDispatcher.share(new ShareCodeModelV2(new ShareCodeResponseV2(code,code),"qzone"),currentActivity);
        }


    }

    /*
    *  share: {
    *       imageUrl: string,
    *       coverImageUrl: string,
    *       isSession: int
    *  }
    */
    @LuaBridge
    public void shareImage(Map share) {
        if (share == null) {
            return;
        }

        Object imageUrl = share.get("imageUrl");
        Object coverImageUrl = share.get("coverImageUrl");
        boolean hasCoverImage = false;
        // A cover image counts only when it is a non-empty String; its value is not passed on,
        // only the flag.
        if (coverImageUrl != null && coverImageUrl instanceof String && StringUtils.isNotEmpty((String) coverImageUrl)) {
            hasCoverImage = true;
        }

        // imageUrl must be a non-empty String, or the call returns without an event.
        if (!(imageUrl instanceof String)) {
            return;
        }
        if (!StringUtils.isNotEmpty((String) imageUrl)) {
            return;
        }

        final Object isSession = share.get("isSession");
        if (!(isSession instanceof Integer)) {
            return;
        }

        ActivityTracker.ActivityRecord record;
        Activity currentActivity;
        if (ActivityTracker.currentActivityKey != null
                && (record = ActivityTracker.activityRecords.get(ActivityTracker.currentActivityKey)) != null) {
            currentActivity = record.activity;
        } else {
            currentActivity = null;
        }
        if (currentActivity == null) {
            return;
        }

        // When isSession is 1, ShareImageFunction gets the saved image; otherwise
        // ShareFileListFunction gets it together with the activity.
        if (((Integer) isSession).intValue() == 1) {
            shareApi.saveImg(currentActivity,(String) imageUrl, false,hasCoverImage, new ShareImageFunction(this));
        } else {
            shareApi.saveImg(currentActivity, (String) imageUrl, false,hasCoverImage, new ShareFileListFunction(this, currentActivity));
        }
    }

    @LuaBridge
    public void shareWeb(Map share) {

    }

    /*
    *  share: {
    *       url: string,
    *       isSession: int
    *  }
    */
    @LuaBridge
    public void shareVideo(Map share) {
        if (share == null) {
            return;
        }

        Object urlObj = share.get("url");
        if (!(urlObj instanceof String)) {
            return;
        }

        // url must be a non-empty String and isSession an Integer before an activity is looked up.
        String videoUrl = (String) urlObj;
        if (!StringUtils.isNotEmpty(videoUrl)) {
            return;
        }
        Exception e;
        Object isSession = share.get("isSession");
        if (!(isSession instanceof Integer)) {
            return;
        }
        ActivityTracker.ActivityRecord record;
        Activity currentActivity;
        if (ActivityTracker.currentActivityKey != null
                && (record = ActivityTracker.activityRecords.get(ActivityTracker.currentActivityKey)) != null) {
            currentActivity = record.activity;
        } else {
            currentActivity = null;
        }
        if (currentActivity == null) {
            return;
        }

        if (((Integer) isSession).intValue() == 1) {
            QqShare qqShare = QqShare.getInstance();
            // Looks up the activity again from the same tracker key, which gives the same result
            // as currentActivity above.
            Activity activity = null;
            if (ActivityTracker.currentActivityKey != null) {
                ActivityTracker.ActivityRecord topRecord = ActivityTracker.activityRecords.get(ActivityTracker.currentActivityKey);
                if (topRecord != null) {
                    activity = topRecord.activity;
                }
            }
            // Maps the three IUiListener callbacks to results: complete gives success, and cancel
            // or error give failure.
            IUiListener lis = new IUiListener() {
                @Override
                public void onCancel() {
                    notifyShareResult(false);
                }

                @Override
                public void onComplete(Object values) {
                    notifyShareResult(true);
                }

                @Override
                public void onError(UiError e) {
                    notifyShareResult(false);
                }
            };
            // If the app is not installed, nothing is shared and no notification is sent. If the
            // share call throws, a failure notification is sent.
            if (qqShare.isQqInstalled()) {
                try {
                    Bundle params = new Bundle();
                    // The same Bundle is used for both targets, with the video URL in both
                    // targetUrl and audio_url.
                    params.putInt("req_type", 1);
                    params.putString("title", "分享视频");
                    params.putString("targetUrl", videoUrl);
                    params.putString("summary", "YO APP");
                    params.putString("appName", "YO APP");
                    params.putString("audio_url", videoUrl);

                    // When isSession is 1 the share goes through shareToQQ on qqShare.qqShare; the
                    // other branch uses shareToQzone on qqShare.tencent.
                    qqShare.qqShare.shareToQQ(activity, params, lis);
                } catch (Exception e2) {
                    e = e2;
                    notifyShareResult(false);
                }
            }
        } else {
            QqShare qqShare = QqShare.getInstance();
            Activity activity = null;
            if (ActivityTracker.currentActivityKey != null) {
                ActivityTracker.ActivityRecord topRecord = ActivityTracker.activityRecords.get(ActivityTracker.currentActivityKey);
                if (topRecord != null) {
                    activity = topRecord.activity;
                }
            }
            IUiListener listener = new IUiListener() {
                @Override
                public void onCancel() {
                    notifyShareResult(false);
                }

                @Override
                public void onComplete(Object values) {
                    notifyShareResult(true);
                }

                @Override
                public void onError(UiError e) {
                    notifyShareResult(false);
                }
            };
            if (qqShare.isQqInstalled()) {
                try {
                    Bundle params = new Bundle();
                    params.putInt("req_type", 1);
                    params.putString("title", "分享视频");
                    params.putString("targetUrl", videoUrl);
                    params.putString("summary", "YO APP");
                    params.putString("appName", "YO APP");
                    params.putString("audio_url", videoUrl);

                    qqShare.tencent.shareToQzone(activity, params, listener);
                } catch (Exception e2) {
                    e = e2;
                    notifyShareResult(false);
                }
            }
        }
    }

}
