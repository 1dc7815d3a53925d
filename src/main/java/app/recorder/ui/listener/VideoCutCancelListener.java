/*
 * A dialog cancel listener that does nothing. The constructor ignores its fragment, and onCancel
 * is empty.
 */
package app.recorder.ui.listener;

import android.content.DialogInterface;

import com.mm.recorduisdk.recorder.view.VideoCutFragment;

public class VideoCutCancelListener implements DialogInterface.OnCancelListener {
    public VideoCutCancelListener(VideoCutFragment videoCutFragment) {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
