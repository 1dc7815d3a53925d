/*
 * Turns player callbacks into cut-screen updates. Start and stop show progressView through a post
 * and clear playing. Time updates move the seek view to the base time plus the elapsed time.
 */
package app.recorder.ui.listener;

import android.os.Looper;
import android.view.View;

import com.mm.recorduisdk.recorder.view.VideoCutFragment;
import app.callback.RecorderListener;
import app.errorlog.ErrorReporter;

public class VideoCutProgressListener implements RecorderListener {

    public final VideoCutFragment fragment;
    public VideoCutProgressListener(VideoCutFragment f) { fragment = f; }

    @Override
    public void onStart() {
        // Posting to the view puts the visibility change on the UI thread, because these callbacks
        // can arrive from other threads.
        fragment.progressView.post(new java.lang.Runnable() {
            @Override
            public void run() {
                fragment.progressView.setVisibility(View.VISIBLE);
            }
        });
        fragment.playing = false;
    }

    @Override
    public void onProgress(float progress) {
    }

    @Override
    public void onTime(long elapsedMs) {
        // With baseTimeMs 5,000 and elapsedMs 1,200, for example, the seek target is 6,200.
        fragment.currentTimeMs = fragment.baseTimeMs + elapsedMs;
        // On the main thread the seek runs at once. Otherwise VideoCutSeekRunnable is posted, and
        // it reads currentTimeMs when it runs, which may be a later value.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            fragment.seekView.seekTo(fragment.currentTimeMs, true);
        } else {
            fragment.seekView.post(new VideoCutSeekRunnable(fragment));
        }
    }

    @Override
    public void onStop() {
        ErrorReporter.getInstance().report("robin------onProcessFinished 播放完毕");
        fragment.progressView.post(new java.lang.Runnable() {
            @Override
            public void run() {
                fragment.progressView.setVisibility(View.VISIBLE);
            }
        });
        // Stop leaves the same state as start: progressView visible and playing false.
        fragment.playing = false;
    }
}
