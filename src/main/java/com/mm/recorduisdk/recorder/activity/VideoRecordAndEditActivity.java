package com.mm.recorduisdk.recorder.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.mm.recorduisdk.bean.MMChooseMediaParams;
import com.mm.recorduisdk.bean.MMRecorderParams;
import com.mm.recorduisdk.recorder.view.AlbumHomeFragment;
import com.mm.recorduisdk.recorder.view.VideoRecordFragment;

import java.io.Serializable;

/**
 * The record-and-edit screen, opened for a result with the recorder or media-choice parameters.
 * Recorder parameters open the record fragment, media-choice parameters the album.
 */
public class VideoRecordAndEditActivity extends AppCompatActivity {
    public static final String KEY_PARAMS = "key_params";

    public static void start(Activity activity, Serializable params, int requestCode) {
        activity.startActivityForResult(new Intent(activity, VideoRecordAndEditActivity.class).putExtra(KEY_PARAMS, params), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        Serializable params = getIntent().getSerializableExtra(KEY_PARAMS);
        if (savedInstanceState == null && params instanceof MMRecorderParams) {
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), VideoRecordFragment.newInstance((MMRecorderParams) params))
                    .commitNow();
        } else if (savedInstanceState == null && params instanceof MMChooseMediaParams) {
            getSupportFragmentManager().beginTransaction().add(container.getId(), new AlbumHomeFragment()).commitNow();
        }
    }
}
