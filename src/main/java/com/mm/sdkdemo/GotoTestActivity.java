/*
 * Shows, in one TextView, the file path of the first photo or of the video that the launching
 * Intent carries as an extra.
 */
package com.mm.sdkdemo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.mm.recorduisdk.recorder.model.Photo;
import com.mm.recorduisdk.recorder.model.Video;

import java.util.List;

import androidx.appcompat.app.AppCompatActivity;

public class GotoTestActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goto_test);
        TextView tvContent = (TextView) findViewById(R.id.tv_content);

        Intent intent = getIntent();
        // The image extra is checked first, so when both extras are present the video one is
        // ignored.
        if (intent.hasExtra("EXTRA_KEY_IMAGE_DATA")) {
            // The cast is unchecked, so the extra must really hold a list of Photo.
            List<Photo> resultList = (List<Photo>) intent
                    .getSerializableExtra("EXTRA_KEY_IMAGE_DATA");
            // A null or empty list leaves the text as it is, and only the first item is shown.
            if (resultList != null && resultList.size() > 0) {
                // Shows path unless it is null or empty, then falls back to originalPath.
                tvContent
                        .setText(TextUtils.isEmpty(resultList.get(0).path) ? resultList.get(0).originalPath
                                : resultList.get(0).path);
            }
        } else if (intent.hasExtra("EXTRA_KEY_VIDEO_DATA")) {
            // There is no null check here, so this extra must hold a Video whenever it is present.
            Video result = intent
                    .getParcelableExtra("EXTRA_KEY_VIDEO_DATA");
            tvContent.setText(result.path);
        }

    }
}
