package com.mm.recorduisdk.recorder.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;

/**
 * The record-and-edit screen, opened for a result with the recorder or media-choice parameters.
 * Its record and edit fragments are not in the project yet: it shows their empty container.
 */
public class VideoRecordAndEditActivity extends AppCompatActivity {
    public static final String KEY_PARAMS = "key_params";

    public static void start(Activity activity, Serializable params, int requestCode) {
        activity.startActivityForResult(new Intent(activity, VideoRecordAndEditActivity.class).putExtra(KEY_PARAMS, params), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
