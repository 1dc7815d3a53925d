/*
 * Runnable that sets the held result code and data on the activity and then finishes it; the
 * fragment passed to the constructor is not kept.
 */
package app.recorder.ui.listener;

import android.app.Activity;
import android.content.Intent;

import com.mm.recorduisdk.recorder.view.VideoRecordFragment;

public class ActivityResultTask implements Runnable {

    public final Activity activity;
    public final int resultCode;
    public final Intent resultData;

    public ActivityResultTask(VideoRecordFragment fragment, Activity activity, int resultCode, Intent resultData) {
        this.activity = activity;
        this.resultCode = resultCode;
        this.resultData = resultData;
    }

    @Override
    public void run() {
        // setResult must come before finish, or the caller would not receive this result.
        activity.setResult(resultCode, resultData);
        activity.finish();
    }
}
