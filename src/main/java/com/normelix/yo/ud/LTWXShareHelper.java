/*
 * Bridges WeChat sharing to Lua. Lua scripts call the share methods with a table of keys, and each
 * method finds the current foreground activity through ActivityTracker before handing text, images
 * or videos to the app's share or save helpers. Results flow the other way: the constructor
 * registers the object on the default EventBus, onEvent turns WeChat result messages into a
 * yes-or-no outcome, and postShareResult forwards it to Lua as a global event. That event carries
 * the uuid last stored by setUuid, so setUuid has to run before a share for its result to be
 * matched.
 */
package com.normelix.yo.ud;

import android.app.Activity;

import org.greenrobot.eventbus.Subscribe;
import com.normelix.yo.share.ShareCode;
import com.normelix.yo.share.ShareCodeResponseV2;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;
import com.ralrarix.mln.kit.wrapper_fundamental.GlobalEventManager;
import com.ralrarix.mln.kit.wrapper_fundamental.eventbus.DataEvent;

import app.util.StringUtils;
import app.toast.ToastHelper;
import app.lifecycle.ActivityTracker;
import app.share.callback.SaveBitmapTimelineFunction;
import app.share.callback.SaveBitmapFunction;
import app.share.SaveMediaUtil;
import app.share.ShareCodeModelV2;
import app.share.ShareDispatcher;
import app.share.WeChatShare;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * LTWXShare的帮助类
 */
@MLN(type = MLN.Type.Normal)
@LuaClass(gcByLua = false)
public class LTWXShareHelper {

    /**
     * Echoed back in every result event; it stays null until setUuid is called.
     */
    public String uuid;

    /**
     * Registering here is what lets onEvent receive EventBus posts.
     */
    public LTWXShareHelper() {
        EventBus.getDefault().register(this);
    }

    /**
     * One instance, reused by every shareImage call.
     */
    public SaveMediaUtil shareManager = new SaveMediaUtil(true);

    /**
     * Builds the payload Lua receives: platform is always "wx", success is 1 or 0 rather than a
     * boolean, and uuid is whatever setUuid stored. The event is addressed only to the lua
     * environment and marked as coming from native.
     */
    public final void postShareResult(boolean success) {
        Map<String, Object> data = new HashMap<>();
        data.put("platform", "wx");
        data.put("success", success ? 1 : 0);
        data.put("uuid", uuid);
        GlobalEventManager manager = GlobalEventManager.getInstance();
        GlobalEventManager.Event event = new GlobalEventManager.Event("SHARE_RESULT_NOTIFICATION");
        event.dstEnvs = new String[]{"lua"};
        event.srcEnv = "native";
        event.message = data;
        manager.sendEvent(event);
    }

    /**
     * When the message equals the success string, a true result is posted; the failure or cancel
     * string posts false; any other message posts nothing.
     */
    @Subscribe
    public void onEvent(DataEvent<String> message){
        if(message.equals("SHARE_WX_SUCCESS")){
            postShareResult(true);
        }
        if(message.equals("SHARE_WX_FAIL") || message.equals("SHARE_WX_CANCEL")){
            postShareResult(false);
        }
    }

    @LuaBridge
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @LuaBridge
    public void shareText(Map keys) {
        if (keys == null) {
            return;
        }
        // Only an Integer isSession leads anywhere; a missing key or a value of another type
        // returns silently.
        Object isSession = keys.get("isSession");
        if(isSession instanceof Integer){
            ActivityTracker.ActivityRecord record;
            Activity activity;
            // The foreground activity is the record stored under currentActivityKey. With no key,
            // no record, or a record without an activity, the share is dropped.
            if (ActivityTracker.currentActivityKey != null
                    && (record = ActivityTracker.activityRecords.get(ActivityTracker.currentActivityKey)) != null) {
                activity = record.activity;
            } else {
                activity = null;
            }
            if (activity == null) {
                return;
            }
            // Only the last field carries data, which is the text; the same ShareCode is passed
            // twice to ShareCodeResponseV2.
            ShareCode shareCode = new ShareCode(
                    null,0,null,
                    null,null,0,(String)keys.get("text")
            );
            // isSession 1 targets "wechat"; any other integer, for example 0 or 2, targets
            // "wechatCircle".
            if(((Integer)isSession) == 1){
                ShareDispatcher.share(new ShareCodeModelV2(new ShareCodeResponseV2(shareCode,shareCode),"wechat"),activity);
            }else{
                ShareDispatcher.share(new ShareCodeModelV2(new ShareCodeResponseV2(shareCode,shareCode),"wechatCircle"),activity);
            }
        }
    }

    @LuaBridge
    public void shareImage(Map keys) {
        if (keys == null) {
            return;
        }
        Object urlObject = keys.get("imageUrl");
        Object coverImageUrlObject = keys.get("coverImageUrl");
        // imageUrl wins over url. url is read instead when imageUrl is absent or an empty string,
        // so {imageUrl: "", url: "a.png"} shares "a.png".
        if (urlObject == null) {
            urlObject = keys.get("url");
        }
        if (urlObject instanceof String && StringUtils.isEmpty((String)urlObject)) {
            urlObject = keys.get("url");
        }
        // Only a flag is derived from coverImageUrl and its value is not passed on, so any
        // non-empty string sets isCover to true.
        boolean isCover = false;
        if (coverImageUrlObject != null && coverImageUrlObject instanceof String && StringUtils.isNotEmpty((String)coverImageUrlObject)) {
            isCover = true;
        }
        // A missing, empty or non-string URL ends the call without a share.
        if (urlObject instanceof String && StringUtils.isNotEmpty((String)urlObject)) {
            String url = (String) urlObject;
            Object isSession = keys.get("isSession");
            ActivityTracker.ActivityRecord record;
            Activity activity;
            if (ActivityTracker.currentActivityKey != null
                    && (record = ActivityTracker.activityRecords.get(ActivityTracker.currentActivityKey)) != null) {
                activity = record.activity;
            } else {
                activity = null;
            }
            if (activity == null) {
                return;
            }
            // This is checked after the activity lookup. isSession 1 saves through
            // SaveBitmapFunction, any other integer through SaveBitmapTimelineFunction, and a
            // non-Integer does nothing.
            if(isSession instanceof Integer){
                if(((Integer)isSession) == 1){
                    shareManager.saveImg(activity, url, false, isCover, SaveBitmapFunction.INSTANCE);
                }else{
                    shareManager.saveImg(activity, url, false, isCover, SaveBitmapTimelineFunction.INSTANCE);
                }
            }
        }
    }

    @LuaBridge
    public void shareVideo(Map keys) {
        if (keys == null) {
            return;
        }
        // Unlike shareImage, only the url key is read here.
        Object urlObject = keys.get("url");
        if (urlObject instanceof String && StringUtils.isNotEmpty((String) urlObject)) {
            String url = (String) urlObject;
            Object isSession = keys.get("isSession");
            ActivityTracker.ActivityRecord record;
            Activity activity;
            if (ActivityTracker.currentActivityKey != null
                    && (record = ActivityTracker.activityRecords.get(ActivityTracker.currentActivityKey)) != null) {
                activity = record.activity;
            } else {
                activity = null;
            }
            if (activity == null) {
                return;
            }
            // isSession 1 passes 0 as the third argument and any other integer passes 1; the URL
            // fills both of the first two arguments.
            if(isSession instanceof Integer){
                if(((Integer)isSession) == 1){
                    WeChatShare.getInstance().shareVideo(url,url,0);
                }else{
                    WeChatShare.getInstance().shareVideo(url,url,1);
                }
            }
        }
    }

    @LuaBridge
    public void shareWeb(Map keys) {
    }

    /**
     * Returns whether WeChat is installed, posting a toast to the user before returning false.
     */
    @LuaBridge
    public boolean installed() {
        if(!WeChatShare.getInstance().api.isWXAppInstalled()){
            ToastHelper.postText("您还未安装微信",0);
            return false;
        }
        return true;
    }
}
