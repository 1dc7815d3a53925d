/*
 * Prepares the activity's covers, then decodes every cover file in index order, handing each
 * bitmap to addCoverBitmaps without refresh. It finally posts an empty refresh batch so that
 * CoverBitmapsUpdateTask ends the loading state on the UI thread.
 */
package sticker.media.cover;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mm.recorduisdk.recorder.activity.SelectMomentCoverActivity;

import app.errorlog.ErrorReporter;

import java.io.File;

public class LoadFramesTask implements Runnable {
    public final SelectMomentCoverActivity activity;
    public LoadFramesTask(SelectMomentCoverActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.prepareCovers();
        for (int i = 0; i < activity.coverCount; i++) {
            File file = activity.getCoverFile(i);
            if (file.exists() && file.length() > 0) {
                try {
                    Bitmap coverBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), activity.decodeOptions);
                    SelectMomentCoverActivity.addCoverBitmaps(activity, false, new Bitmap[]{coverBitmap});
                    // Counted even when decodeFile returns null; missing or empty files are
                    // skipped and not counted.
                    activity.loadedCount++;
                } catch (Exception e) {
                    // A failing file is reported and the loop moves on.
                    ErrorReporter.getInstance().report(e);
                }
            }
        }
        activity.runOnUiThread(new CoverBitmapsUpdateTask(activity, new Bitmap[0], true));
    }
}
