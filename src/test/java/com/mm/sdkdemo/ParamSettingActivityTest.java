package com.mm.sdkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import app.context.AppContext;

import com.mm.recorduisdk.bean.MMChooseMediaParams;
import com.mm.recorduisdk.bean.MMRecorderParams;
import com.mm.recorduisdk.recorder.activity.VideoRecordAndEditActivity;
import com.mm.recorduisdk.recorder.view.AlbumHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The media-SDK settings screens: options picked by clicks reach the recorder's parameters. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParamSettingActivityTest {

    private static Intent click(Activity page, int... ids) {
        AppContext.initContext(RuntimeEnvironment.getApplication());
        for (int id : ids) page.findViewById(id).performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(VideoRecordAndEditActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void chooseSettingsOpenThePickerWithTheChosenOptions() {
        ChooseMediaParamSettingActivity page = Robolectric.setupActivity(ChooseMediaParamSettingActivity.class);
        // A later click in a row clears the earlier one: video tab after all tabs is filter 4, not 6.
        Intent started = click(page, R.id.bt_choose_photo_type, R.id.bt_choose_multi_mode,
                R.id.bt_show_camera_icon, R.id.bt_show_all_tab, R.id.bt_show_video_tab, R.id.bt_start_choose);
        MMChooseMediaParams params = (MMChooseMediaParams) started.getSerializableExtra(VideoRecordAndEditActivity.KEY_PARAMS);
        assertEquals(2, params.mediaType);
        assertEquals(2, params.chooseMode);
        assertTrue(params.multiSelect);
        assertEquals(4, params.filterType);
        assertEquals(60000L, params.recorderParams.maxDuration);
        // The choose parameters open the album.
        VideoRecordAndEditActivity album = Robolectric.buildActivity(VideoRecordAndEditActivity.class, started).setup().get();
        assertTrue(album.getSupportFragmentManager().getFragments().get(0) instanceof AlbumHomeFragment);
    }

    @Test
    public void recordSettingsOpenTheRecorderWithTheChosenOptions() {
        RecordParamSettingActivity page = Robolectric.setupActivity(RecordParamSettingActivity.class);
        ((TextView) page.findViewById(R.id.et_bitrate_edit)).setText("4000000");
        ((TextView) page.findViewById(R.id.et_max_duration_edit)).setText("15");
        MMRecorderParams params = (MMRecorderParams) click(page, R.id.bt_record_resolution_1080p, R.id.bt_video_ratio_1_1,
                R.id.bt_video_ratio_9_16, R.id.bt_front_camera, R.id.bt_start_record)
                .getSerializableExtra(VideoRecordAndEditActivity.KEY_PARAMS);
        assertEquals(3, params.resolution);
        assertEquals(2, params.aspectMode);
        assertTrue(params.frontCamera);
        assertEquals(4000000, params.bitrate);
        assertEquals(20, params.frameRate);
        assertEquals(2000L, params.minDuration);
        assertEquals(15000L, params.maxDuration);
        assertTrue(params.videoPath.endsWith(".mp4"));
    }
}
