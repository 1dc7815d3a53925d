/*
 * Decodes the cover file for one index on whatever thread runs it, then posts the result to the UI
 * thread as a CoverBitmapUpdateTask.
 */
package sticker.media.cover;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mm.recorduisdk.recorder.activity.SelectMomentCoverActivity;

import java.io.File;

public class CoverLoadTask implements Runnable {
    public final SelectMomentCoverActivity activity;
    public final int index;

    public CoverLoadTask(SelectMomentCoverActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        Bitmap coverBitmap = null;
        File coverFile = activity.getCoverFile(index);
        if (coverFile.exists() && coverFile.length() > 0) {
            coverBitmap = BitmapFactory.decodeFile(coverFile.getAbsolutePath());
        }
        // A missing or empty file, or a failed decode, posts null, which the update task ignores.
        activity.runOnUiThread(new CoverBitmapUpdateTask(activity, coverBitmap));
    }
}
