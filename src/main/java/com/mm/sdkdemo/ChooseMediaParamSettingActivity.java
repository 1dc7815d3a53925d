package com.mm.sdkdemo;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.mm.recorduisdk.bean.FinishGotoInfo;

import androidx.appcompat.app.AppCompatActivity;

import app.events.ChooseMediaAlbumTabClickListener;
import app.events.ChooseMediaAllTabClickHandler;
import app.events.ChooseMediaGotoPageClickHandler;
import app.events.ChooseMediaHideCameraIconClickHandler;
import app.events.ChooseMediaMixTypeClickHandler;
import app.events.ChooseMediaMultiModeClickHandler;
import app.events.ChooseMediaPhotoTypeClickHandler;
import app.events.ChooseMediaResultBackClickListener;
import app.events.ChooseMediaShowCameraIconClickHandler;
import app.events.ChooseMediaSingleModeClickHandler;
import app.events.ChooseMediaStartRecordHandler;
import app.events.ChooseMediaVideoTabClickHandler;
import app.events.ChooseMediaVideoTypeClickHandler;

/**
 * Settings of the media chooser: each row of the layout is one option group, a click selects the
 * option and clears the rest of its row; start opens the chooser with the selection.
 */
public class ChooseMediaParamSettingActivity extends AppCompatActivity {
    public View showCameraIconView;
    public View photoTypeView;
    public View mixTypeView;
    public View multiSelectView;
    public View allTabView;
    public View videoTabView;
    public FinishGotoInfo finishGotoInfo = new FinishGotoInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_media_param_setting);
        showCameraIconView = findViewById(R.id.bt_show_camera_icon);
        photoTypeView = findViewById(R.id.bt_choose_photo_type);
        mixTypeView = findViewById(R.id.bt_choose_mix_type);
        multiSelectView = findViewById(R.id.bt_choose_multi_mode);
        allTabView = findViewById(R.id.bt_show_all_tab);
        videoTabView = findViewById(R.id.bt_show_video_tab);
        findViewById(R.id.bt_goto_activity).setOnClickListener(new ChooseMediaGotoPageClickHandler(this));
        allTabView.setOnClickListener(new ChooseMediaAllTabClickHandler(this));
        videoTabView.setOnClickListener(new ChooseMediaVideoTabClickHandler(this));
        showCameraIconView.setOnClickListener(new ChooseMediaShowCameraIconClickHandler(this));
        findViewById(R.id.bt_hide_camera_icon).setOnClickListener(new ChooseMediaHideCameraIconClickHandler(this));
        findViewById(R.id.bt_choose_video_type).setOnClickListener(new ChooseMediaVideoTypeClickHandler(this));
        photoTypeView.setOnClickListener(new ChooseMediaPhotoTypeClickHandler(this));
        mixTypeView.setOnClickListener(new ChooseMediaMixTypeClickHandler(this));
        findViewById(R.id.bt_choose_single_mode).setOnClickListener(new ChooseMediaSingleModeClickHandler(this));
        multiSelectView.setOnClickListener(new ChooseMediaMultiModeClickHandler(this));
        findViewById(R.id.bt_show_album_tab).setOnClickListener(new ChooseMediaAlbumTabClickListener(this));
        findViewById(R.id.bt_result_back).setOnClickListener(new ChooseMediaResultBackClickListener(this));
        findViewById(R.id.bt_start_choose).setOnClickListener(new ChooseMediaStartRecordHandler(this));
    }

    /** Selects the view and clears the other options of its row. */
    static void select(View view) {
        ViewGroup row = (ViewGroup) view.getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            row.getChildAt(i).setSelected(row.getChildAt(i) == view);
        }
    }

    public void onFinishGotoClick(View view) { select(view); }

    public void onTabClick(View view) { select(view); }

    public void onCameraIconClick(View view) { select(view); }

    public void onMediaTypeClick(View view) { select(view); }

    public void onPickOptionClick(View view) { select(view); }

    public void onMediaOptionClick(View view) { select(view); }
}
