package com.mm.sdkdemo;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.mm.recorduisdk.bean.FinishGotoInfo;

import androidx.appcompat.app.AppCompatActivity;

import app.events.ChooseMediaClickHandler0;
import app.events.ChooseMediaClickHandler1;
import app.events.ChooseMediaClickHandler2;
import app.events.ChooseMediaClickHandler3;
import app.events.ChooseMediaClickHandler4;
import app.events.ChooseMediaClickHandler5;
import app.events.ChooseMediaClickHandler6;
import app.events.ChooseMediaClickHandler7;
import app.events.ChooseMediaClickHandler8;
import app.events.ChooseMediaClickHandler9;
import app.events.ChooseMediaFirstClickListener;
import app.events.ChooseMediaSecondClickListener;
import app.events.ChooseMediaStartRecordHandler;

/**
 * Settings of the media chooser: each row of the layout is one option group, a click selects the
 * option and clears the rest of its row; start opens the chooser with the selection.
 */
public class ChooseMediaParamSettingActivity extends AppCompatActivity {
    public View chooseModeView;
    public View imageSourceView;
    public View mixedSourceView;
    public View multiSelectView;
    public View suitableFilterView;
    public View personalFilterView;
    public FinishGotoInfo finishGotoInfo = new FinishGotoInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_media_param_setting);
        chooseModeView = findViewById(R.id.bt_show_camera_icon);
        imageSourceView = findViewById(R.id.bt_choose_photo_type);
        mixedSourceView = findViewById(R.id.bt_choose_mix_type);
        multiSelectView = findViewById(R.id.bt_choose_multi_mode);
        suitableFilterView = findViewById(R.id.bt_show_all_tab);
        personalFilterView = findViewById(R.id.bt_show_video_tab);
        findViewById(R.id.bt_goto_activity).setOnClickListener(new ChooseMediaClickHandler0(this));
        suitableFilterView.setOnClickListener(new ChooseMediaClickHandler1(this));
        personalFilterView.setOnClickListener(new ChooseMediaClickHandler2(this));
        chooseModeView.setOnClickListener(new ChooseMediaClickHandler3(this));
        findViewById(R.id.bt_hide_camera_icon).setOnClickListener(new ChooseMediaClickHandler4(this));
        findViewById(R.id.bt_choose_video_type).setOnClickListener(new ChooseMediaClickHandler5(this));
        imageSourceView.setOnClickListener(new ChooseMediaClickHandler6(this));
        mixedSourceView.setOnClickListener(new ChooseMediaClickHandler7(this));
        findViewById(R.id.bt_choose_single_mode).setOnClickListener(new ChooseMediaClickHandler8(this));
        multiSelectView.setOnClickListener(new ChooseMediaClickHandler9(this));
        findViewById(R.id.bt_show_album_tab).setOnClickListener(new ChooseMediaFirstClickListener(this));
        findViewById(R.id.bt_result_back).setOnClickListener(new ChooseMediaSecondClickListener(this));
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

    public void onFilterOptionClick(View view) { select(view); }

    public void onModeOptionClick(View view) { select(view); }

    public void onSourceOptionClick(View view) { select(view); }

    public void onPickOptionClick(View view) { select(view); }

    public void onMediaOptionClick(View view) { select(view); }
}
