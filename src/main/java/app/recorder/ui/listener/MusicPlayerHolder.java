package app.recorder.ui.listener;

import android.content.Context;

import app.media.picker.MediaQueryResult;

/**
 * The page a MusicLoaderPresenter loads media for: its context hosts the loader, and the sorted
 * result comes back to it.
 */
public interface MusicPlayerHolder {
    Context getContext();

    void onMediaLoaded(MediaQueryResult result);
}
