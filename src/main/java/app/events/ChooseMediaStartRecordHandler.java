/*
 * Turns the selection state of the choose-media activity's option views into picker and recorder
 * parameters and starts VideoRecordAndEditActivity with them. Each click builds fresh video and
 * image output paths in the ProcessVideo and ProcessImage directories. The recorder parameters are
 * nested inside the picker parameters, and both carry the activity's finishGotoInfo.
 */
package app.events;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.recorduisdk.bean.FinishGotoInfo;
import com.mm.recorduisdk.bean.MMChooseMediaParams;
import com.mm.recorduisdk.bean.MMRecorderParams;
import com.mm.recorduisdk.recorder.activity.VideoRecordAndEditActivity;
import com.mm.sdkdemo.ChooseMediaParamSettingActivity;

import java.io.File;

import app.storage.AppPaths;
import app.util.MiscUtils;

public class ChooseMediaStartRecordHandler implements View.OnClickListener {
    public final ChooseMediaParamSettingActivity activity;

    public ChooseMediaStartRecordHandler(ChooseMediaParamSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        ChooseMediaParamSettingActivity mediaActivity = this.activity;
        new File(AppPaths.getDir("ProcessVideo"), MiscUtils.appendTimestampString(new StringBuilder(), ".mp4")).toString();
        new File(AppPaths.getDir("ProcessImage"), MiscUtils.appendTimestampString(new StringBuilder(), "_process.jpg")).toString();
        // Mode is 2 when showCameraIconView is selected, otherwise 1.
        int mode = mediaActivity.showCameraIconView.isSelected() ? 2 : 1;
        FinishGotoInfo finishInfo = mediaActivity.finishGotoInfo;
        // Mix outranks photo: with mix selected the key is 3 whatever photo says; photo alone
        // gives 2, and neither gives 1.
        int key = mediaActivity.mixTypeView.isSelected() ? 3 : mediaActivity.photoTypeView.isSelected() ? 2 : 1;
        boolean canPickMulti = mediaActivity.multiSelectView.isSelected();
        // The checks run in order: all tabs gives 6, then video tab gives 4, and anything else
        // gives 2.
        int fiterType = mediaActivity.allTabView.isSelected() ? 6 : mediaActivity.videoTabView.isSelected() ? 4 : 2;
        // File names come from MiscUtils.appendTimestampString with the .mp4 or _process.jpg
        // suffix.
        String videoPath = new File(AppPaths.getDir("ProcessVideo"), MiscUtils.appendTimestampString(new StringBuilder(), ".mp4")).toString();
        String imagePath = new File(AppPaths.getDir("ProcessImage"), MiscUtils.appendTimestampString(new StringBuilder(), "_process.jpg")).toString();
        FinishGotoInfo recordFinishInfo = mediaActivity.finishGotoInfo;
        // Only the two paths and recordFinishInfo vary between clicks; every other argument is a
        // fixed literal.
        MMRecorderParams recorderParams = new MMRecorderParams(imagePath, videoPath, 1, 1, 0, 20, 2000L, 60000L, 2, true, false, null, null,
                0, recordFinishInfo, 2, null, 0, 0, 0, true, false, null);

        // Mode, key, multi-pick flag and filter type come from the views; the remaining arguments
        // are fixed literals, with recorderParams nested inside.
        MMChooseMediaParams chooseMediaParams = new MMChooseMediaParams(mode, finishInfo, key, 10, 60000L, 5242880L,
                canPickMulti, fiterType, 2, recorderParams, null);
        VideoRecordAndEditActivity.start(mediaActivity, chooseMediaParams, 1);
    }
}
