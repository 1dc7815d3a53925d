/*
 * Opens VideoCutActivity from a dialog button, passing the video path and a length just under the
 * full duration.
 */
package app.recorder.ui.listener;

import android.content.DialogInterface;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.recorduisdk.recorder.activity.VideoCutActivity;
import com.mm.recorduisdk.recorder.view.VideoEditFragment;

public class VideoCutClickListener implements DialogInterface.OnClickListener {

    public final VideoEditFragment fragment;
    public VideoCutClickListener(VideoEditFragment f) { fragment = f; }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        // VideoEditDismissListener clears this flag instead of calling exitEditing, so the dismiss
        // that follows this click does not exit editing.
        fragment.suppressDismiss = true;
        // A 15,000 ms video, for example, passes 14,001 ms.
        long ms = fragment.videoDuration - 999L;
        Intent intent = new Intent(fragment.getActivity(), VideoCutActivity.class);
        intent.putExtra("key_video_", fragment.videoPath);
        intent.putExtra("VIDEO_LENGTH_TIME", ms);
        // The result returns through the fragment's onActivityResult under request code 4679.
        fragment.startActivityForResult(intent, 4679);
    }
}
