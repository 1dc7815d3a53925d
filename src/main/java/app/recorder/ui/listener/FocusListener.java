/*
 * Focus listener bound to a VideoRecordFragment; it only keeps the fragment reference and adds no
 * behaviour of its own.
 */
package app.recorder.ui.listener;

import com.mm.recorduisdk.recorder.view.VideoRecordFragment;
import com.mm.recorduisdk.widget.FocusView;

public class FocusListener implements FocusView.OnFocusListener {

    public final VideoRecordFragment fragment;

    public FocusListener(VideoRecordFragment fragment) {
        this.fragment = fragment;
    }
}
