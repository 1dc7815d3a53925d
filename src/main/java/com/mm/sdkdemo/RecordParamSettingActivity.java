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

import app.events.AiBigEyeThinFaceParamButtonListener;
import app.events.AiBuffingParamButtonListener;
import app.events.AiWhiteningParamButtonListener;
import app.events.OldBigEyeThinFaceParamButtonListener;
import app.events.OldBuffingParamButtonListener;
import app.events.OldWhiteningParamButtonListener;
import app.events.RecordParamCloseAudioClickListener;
import app.events.RecordParamCloseFaceMeteringClickListener;
import app.events.RecordParamOpenAudioClickListener;
import app.events.RecordParamOpenFaceMeteringClickListener;
import app.events.RecordParamResolution1080pClickListener;
import app.events.RecordParamResolution480pClickListener;
import app.events.RecordParamResolution540pClickListener;
import app.events.RecordParamResolution720pClickListener;
import app.events.RecordSettingBackCameraClickHandler;
import app.events.RecordSettingCloseMaxPhotoResolutionClickHandler;
import app.events.RecordSettingCloseSourceVideoClickHandler;
import app.events.RecordSettingFrontCameraClickHandler;
import app.events.RecordSettingGotoPageClickHandler;
import app.events.RecordSettingOpenMaxPhotoResolutionClickHandler;
import app.events.RecordSettingOpenSourceVideoClickHandler;
import app.events.RecordSettingRecordVideoClickHandler;
import app.events.RecordSettingResultBackClickHandler;
import app.events.RecordSettingStartRecordClickHandler;
import app.events.RecordSettingTakePhotoClickHandler;
import app.events.VideoRatio1x1ParamButtonListener;
import app.events.VideoRatio3x4ParamButtonListener;
import app.events.VideoRatio9x16ParamButtonListener;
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
        findViewById(R.id.bt_record_video).setOnClickListener(new RecordSettingRecordVideoClickHandler(this));
        findViewById(R.id.bt_start_record).setOnClickListener(new RecordSettingStartRecordClickHandler(this));
        findViewById(R.id.bt_take_photo).setOnClickListener(new RecordSettingTakePhotoClickHandler(this));
        findViewById(R.id.bt_front_camera).setOnClickListener(new RecordSettingFrontCameraClickHandler(this));
        findViewById(R.id.bt_back_camera).setOnClickListener(new RecordSettingBackCameraClickHandler(this));
        findViewById(R.id.bt_open_takephoto_max_resolution).setOnClickListener(new RecordSettingOpenMaxPhotoResolutionClickHandler(this));
        findViewById(R.id.bt_close_takephoto_max_resolution).setOnClickListener(new RecordSettingCloseMaxPhotoResolutionClickHandler(this));
        findViewById(R.id.bt_open_source_video_record).setOnClickListener(new RecordSettingOpenSourceVideoClickHandler(this));
        findViewById(R.id.bt_close_source_video_record).setOnClickListener(new RecordSettingCloseSourceVideoClickHandler(this));
        findViewById(R.id.bt_goto_activity).setOnClickListener(new RecordSettingGotoPageClickHandler(this));
        findViewById(R.id.bt_result_back).setOnClickListener(new RecordSettingResultBackClickHandler(this));
        findViewById(R.id.bt_open_audio).setOnClickListener(new RecordParamOpenAudioClickListener(this));
        findViewById(R.id.bt_close_audio).setOnClickListener(new RecordParamCloseAudioClickListener(this));
        findViewById(R.id.bt_record_resolution_480p).setOnClickListener(new RecordParamResolution480pClickListener(this));
        findViewById(R.id.bt_record_resolution_540p).setOnClickListener(new RecordParamResolution540pClickListener(this));
        findViewById(R.id.bt_record_resolution_720p).setOnClickListener(new RecordParamResolution720pClickListener(this));
        findViewById(R.id.bt_record_resolution_1080p).setOnClickListener(new RecordParamResolution1080pClickListener(this));
        findViewById(R.id.bt_open_face_auto_metering).setOnClickListener(new RecordParamOpenFaceMeteringClickListener(this));
        findViewById(R.id.bt_close_face_auto_metering).setOnClickListener(new RecordParamCloseFaceMeteringClickListener(this));
        findViewById(R.id.bt_video_ratio_1_1).setOnClickListener(new VideoRatio1x1ParamButtonListener(this));
        findViewById(R.id.bt_video_ratio_3_4).setOnClickListener(new VideoRatio3x4ParamButtonListener(this));
        findViewById(R.id.bt_ai_big_eye_thin_face).setOnClickListener(new AiBigEyeThinFaceParamButtonListener(this));
        findViewById(R.id.bt_old_big_eye_thin_face).setOnClickListener(new OldBigEyeThinFaceParamButtonListener(this));
        findViewById(R.id.bt_ai_buffing).setOnClickListener(new AiBuffingParamButtonListener(this));
        findViewById(R.id.bt_old_buffing).setOnClickListener(new OldBuffingParamButtonListener(this));
        findViewById(R.id.bt_ai_whitening).setOnClickListener(new AiWhiteningParamButtonListener(this));
        findViewById(R.id.bt_old_whitening).setOnClickListener(new OldWhiteningParamButtonListener(this));
        findViewById(R.id.bt_video_ratio_9_16).setOnClickListener(new VideoRatio9x16ParamButtonListener(this));
    }

    public void onRecordModeClick(View view) { ChooseMediaParamSettingActivity.select(view); }

    public void onCameraClick(View view) { ChooseMediaParamSettingActivity.select(view); }

    public void onMaxPhotoResolutionClick(View view) { ChooseMediaParamSettingActivity.select(view); }

    public void onSourceVideoClick(View view) { ChooseMediaParamSettingActivity.select(view); }

    public void onFinishGotoClick(View view) { ChooseMediaParamSettingActivity.select(view); }

    public void onAudioClick(View view) { ChooseMediaParamSettingActivity.select(view); }

    public void onRecordResolutionClick(View view) { ChooseMediaParamSettingActivity.select(view); }

    public void onOpenFaceMeteringClick(View view) { ChooseMediaParamSettingActivity.select(view); }

    public void onCloseFaceMeteringClick(View view) { ChooseMediaParamSettingActivity.select(view); }

    public void onVideoRatio1x1Click(View view) { ChooseMediaParamSettingActivity.select(view); }

    public void onVideoRatio3x4Click(View view) { ChooseMediaParamSettingActivity.select(view); }

    public void onBigEyeThinFaceClick(View view) { ChooseMediaParamSettingActivity.select(view); }

    public void onBuffingClick(View view) { ChooseMediaParamSettingActivity.select(view); }

    public void onWhiteningClick(View view) { ChooseMediaParamSettingActivity.select(view); }

    public void onVideoRatio9x16Click(View view) { ChooseMediaParamSettingActivity.select(view); }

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
