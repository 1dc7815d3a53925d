/*
 * Lets scripts save an image or a video from a URL to the device, through one shared SaveMediaUtil
 * and the activity the tracker marks as current. Both calls do nothing when no current activity is
 * found. Image saving also skips empty URLs. Video saving does not check the URL: it goes through
 * a storage permission check and leaves the saving to SaveVideoAction.
 */
package com.normelix.yo.ud;

import android.app.Activity;

import app.lifecycle.ActivityTracker;
import app.share.callback.ShowToastFunction;
import app.share.callback.UriToastFunction;
import app.share.SaveMediaUtil;
import app.share.SaveVideoAction;
import app.util.StringUtils;

import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;

@MLN(type = MLN.Type.Static)
@LuaClass(isStatic = true)
public class LTFeedManager {

    /**
     * One instance serves both saves and is also handed to each SaveVideoAction.
     */
    public static SaveMediaUtil feedHelper = new SaveMediaUtil(true);

    @LuaBridge
    public static void save(String imgUrl) {
        if (StringUtils.isNotEmpty(imgUrl)) {
            Activity activity = currentActivity();
            if (activity != null) {
                feedHelper.saveImg(currentActivity(), imgUrl, false, false, ShowToastFunction.INSTANCE);
            }
        }
    }

    @LuaBridge
    public static void saveVideo(String videoUrl) {
        Activity activity = currentActivity();
        if (activity != null) {
            feedHelper.checkStoragePermission(activity, new SaveVideoAction(
                    videoUrl, feedHelper, false, UriToastFunction.INSTANCE));
        }
    }

    /**
     * The activity registered under the tracker's current key, or null.
     */
    private static Activity currentActivity() {
        ActivityTracker.ActivityRecord record;
        // Both the key and its record must be present; a key with no record also yields null.
        if (ActivityTracker.currentActivityKey != null
                && (record = ActivityTracker.activityRecords.get(ActivityTracker.currentActivityKey)) != null) {
            return record.activity;
        }
        return null;
    }

}
