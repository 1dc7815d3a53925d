package com.mm.sdkdemo;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.mm.recorduisdk.recorder.model.Photo;
import com.mm.recorduisdk.recorder.model.Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The demo result page shows the returned picture's path (its original when it has none) or the video's. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GotoTestActivityTest {
    @Test
    public void showsThePictureOrVideoPathHandedBack() {
        Photo edited = new Photo();
        edited.path = "/h7/edited.jpg";
        edited.originalPath = "/h7/original.jpg";
        Photo plain = new Photo();
        plain.originalPath = "/h7/only-original.jpg";
        Intent video = new Intent(RuntimeEnvironment.getApplication(), GotoTestActivity.class)
                .putExtra("EXTRA_KEY_VIDEO_DATA", new Video("/h7/clip.mp4"));

        assertEquals("/h7/edited.jpg", shown(photos(edited)));
        assertEquals("/h7/only-original.jpg", shown(photos(plain)));
        assertEquals("/h7/clip.mp4", shown(video));
    }

    private static Intent photos(Photo photo) {
        ArrayList<Photo> list = new ArrayList<>();
        list.add(photo);
        return new Intent(RuntimeEnvironment.getApplication(), GotoTestActivity.class).putExtra("EXTRA_KEY_IMAGE_DATA", list);
    }

    private static String shown(Intent intent) {
        GotoTestActivity page = Robolectric.buildActivity(GotoTestActivity.class, intent).setup().get();
        return ((TextView) page.findViewById(R.id.tv_content)).getText().toString();
    }
}
