package com.mm.sdkdemo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mm.recorduisdk.bean.FinishGotoInfo;
import com.mm.recorduisdk.bean.MMRecorderParams;
import com.mm.recorduisdk.recorder.activity.VideoRecordAndEditActivity;

import java.io.File;

import androidx.appcompat.app.AppCompatActivity;

import app.events.ParamButtonListenerA;
import app.events.ParamButtonListenerB;
import app.events.ParamButtonListenerC;
import app.events.ParamButtonListenerD;
import app.events.ParamButtonListenerE;
import app.events.ParamButtonListenerF;
import app.events.ParamButtonListenerG;
import app.events.ParamButtonListenerH;
import app.events.ParamButtonListenerI;
import app.events.RecordParamEighthClickListener;
import app.events.RecordParamFifthClickListener;
import app.events.RecordParamFirstClickListener;
import app.events.RecordParamFourthClickListener;
import app.events.RecordParamSecondClickListener;
import app.events.RecordParamSeventhClickListener;
import app.events.RecordParamSixthClickListener;
import app.events.RecordParamThirdClickListener;
import app.events.RecordSettingClickHandler0;
import app.events.RecordSettingClickHandler1;
import app.events.RecordSettingClickHandler10;
import app.events.RecordSettingClickHandler2;
import app.events.RecordSettingClickHandler3;
import app.events.RecordSettingClickHandler4;
import app.events.RecordSettingClickHandler5;
import app.events.RecordSettingClickHandler6;
import app.events.RecordSettingClickHandler7;
import app.events.RecordSettingClickHandler8;
import app.events.RecordSettingClickHandler9;
import app.storage.AppPaths;
import app.util.MiscUtils;

/**
 * Settings of the recorder: each row of the layout is one option group, a click selects the option
 * and clears the rest of its row; start opens the recorder with the chosen resolution, ratio,
 * camera and the numbers typed in (durations in seconds).
 */
public class RecordParamSettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder_setting);
        findViewById(R.id.bt_record_video).setOnClickListener(new RecordSettingClickHandler0(this));
        findViewById(R.id.bt_start_record).setOnClickListener(new RecordSettingClickHandler1(this));
        findViewById(R.id.bt_take_photo).setOnClickListener(new RecordSettingClickHandler2(this));
        findViewById(R.id.bt_front_camera).setOnClickListener(new RecordSettingClickHandler3(this));
        findViewById(R.id.bt_back_camera).setOnClickListener(new RecordSettingClickHandler4(this));
        findViewById(R.id.bt_open_takephoto_max_resolution).setOnClickListener(new RecordSettingClickHandler5(this));
        findViewById(R.id.bt_close_takephoto_max_resolution).setOnClickListener(new RecordSettingClickHandler6(this));
        findViewById(R.id.bt_open_source_video_record).setOnClickListener(new RecordSettingClickHandler7(this));
        findViewById(R.id.bt_close_source_video_record).setOnClickListener(new RecordSettingClickHandler8(this));
        findViewById(R.id.bt_goto_activity).setOnClickListener(new RecordSettingClickHandler9(this));
        findViewById(R.id.bt_result_back).setOnClickListener(new RecordSettingClickHandler10(this));
        findViewById(R.id.bt_open_audio).setOnClickListener(new RecordParamFirstClickListener(this));
        findViewById(R.id.bt_close_audio).setOnClickListener(new RecordParamSecondClickListener(this));
        findViewById(R.id.bt_record_resolution_480p).setOnClickListener(new RecordParamThirdClickListener(this));
        findViewById(R.id.bt_record_resolution_540p).setOnClickListener(new RecordParamFourthClickListener(this));
        findViewById(R.id.bt_record_resolution_720p).setOnClickListener(new RecordParamFifthClickListener(this));
        findViewById(R.id.bt_record_resolution_1080p).setOnClickListener(new RecordParamSixthClickListener(this));
        findViewById(R.id.bt_open_face_auto_metering).setOnClickListener(new RecordParamSeventhClickListener(this));
        findViewById(R.id.bt_close_face_auto_metering).setOnClickListener(new RecordParamEighthClickListener(this));
        findViewById(R.id.bt_video_ratio_1_1).setOnClickListener(new ParamButtonListenerA(this));
        findViewById(R.id.bt_video_ratio_3_4).setOnClickListener(new ParamButtonListenerB(this));
        findViewById(R.id.bt_ai_big_eye_thin_face).setOnClickListener(new ParamButtonListenerC(this));
        findViewById(R.id.bt_old_big_eye_thin_face).setOnClickListener(new ParamButtonListenerD(this));
        findViewById(R.id.bt_ai_buffing).setOnClickListener(new ParamButtonListenerE(this));
        findViewById(R.id.bt_old_buffing).setOnClickListener(new ParamButtonListenerF(this));
        findViewById(R.id.bt_ai_whitening).setOnClickListener(new ParamButtonListenerG(this));
        findViewById(R.id.bt_old_whitening).setOnClickListener(new ParamButtonListenerH(this));
        findViewById(R.id.bt_video_ratio_9_16).setOnClickListener(new ParamButtonListenerI(this));
    }

    public void onRecordModeClick(View view) { ChooseMediaParamSettingActivity.select(view); }

    public void onCameraClick(View view) { ChooseMediaParamSettingActivity.select(view); }

    public void onResolutionClick(View view) { ChooseMediaParamSettingActivity.select(view); }

    public void onDurationClick(View view) { ChooseMediaParamSettingActivity.select(view); }

    public void onFinishGotoClick(View view) { ChooseMediaParamSettingActivity.select(view); }

    public void onToggleOptionClick(View view) { ChooseMediaParamSettingActivity.select(view); }

    public void onChoiceOptionClick(View view) { ChooseMediaParamSettingActivity.select(view); }

    public void onPrimaryActionClick(View view) { ChooseMediaParamSettingActivity.select(view); }

    public void onSecondaryActionClick(View view) { ChooseMediaParamSettingActivity.select(view); }

    public void onActionClick(View view) { ChooseMediaParamSettingActivity.select(view); }

    public void onSwitchClick(View view) { ChooseMediaParamSettingActivity.select(view); }

    public void onOptionClick(View view) { ChooseMediaParamSettingActivity.select(view); }

    public void onSelectClick(View view) { ChooseMediaParamSettingActivity.select(view); }

    public void onChoiceClick(View view) { ChooseMediaParamSettingActivity.select(view); }

    public void onItemClick(View view) { ChooseMediaParamSettingActivity.select(view); }

    /** Opens the recorder; resolution 0 720p, 1 540p, 2 480p, 3 1080p and ratio 0 1:1, 1 3:4, 2 9:16 as the record presenter reads them. */
    public void onStartRecordClick(View view) {
        int resolution = selected(R.id.bt_record_resolution_720p) ? 0 : selected(R.id.bt_record_resolution_480p) ? 2
                : selected(R.id.bt_record_resolution_1080p) ? 3 : 1;
        int aspectMode = selected(R.id.bt_video_ratio_1_1) ? 0 : selected(R.id.bt_video_ratio_9_16) ? 2 : 1;
        String videoPath = new File(AppPaths.getDir("ProcessVideo"), MiscUtils.appendTimestampString(new StringBuilder(), ".mp4")).toString();
        String imagePath = new File(AppPaths.getDir("ProcessImage"), MiscUtils.appendTimestampString(new StringBuilder(), "_process.jpg")).toString();
        MMRecorderParams params = new MMRecorderParams(imagePath, videoPath, resolution, aspectMode,
                number(R.id.et_bitrate_edit, 0), number(R.id.et_frame_rate_edit, 20),
                number(R.id.et_min_duration_edit, 2) * 1000L, number(R.id.et_max_duration_edit, 60) * 1000L, 2, true,
                selected(R.id.bt_front_camera), null, null, 0, new FinishGotoInfo(), 2, null, 0, 0, 0, true, false, null);
        VideoRecordAndEditActivity.start(this, params, 1);
    }

    private boolean selected(int id) {
        return findViewById(id).isSelected();
    }

    /** The number typed into the edit text, or the given default when it is empty. */
    private int number(int id, int otherwise) {
        CharSequence text = ((TextView) findViewById(id)).getText();
        return TextUtils.isEmpty(text) ? otherwise : Integer.parseInt(text.toString());
    }
}
