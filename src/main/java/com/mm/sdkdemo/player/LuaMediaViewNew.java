package com.mm.sdkdemo.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import app.player.view.LoopingMediaPlayer;
import app.sdk.common.player.PlayerController;

/**
 * Video view of the Lua MediaView, playing on the shared PlayerController. Player states given to
 * PlayerEventCallback.onPlayerStateChanged: 2 buffering, 3 ready, 4 ended.
 */
public class LuaMediaViewNew extends ExoTextureLayout implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnVideoSizeChangedListener {

    public interface PlayerEventCallback {
        void onPlayStarted();

        /** Playback reached the end and starts again because loop play is on. */
        void onLoopRestarted();

        void onPlayError(int what, int extra);

        void onVideoSizeChanged(int width, int height, int scaleWidth, float scaleHeight);

        /** A new source was loaded, so the player is back in its initial state. */
        void onToInitial();

        void onPlayerStateChanged(boolean ready, int state);
    }

    public interface ProgressCallback {
        /** Position in milliseconds, reported about every half second while playing. */
        void onProgress(long position);
    }

    /** Ties a player to the media view it plays for. */
    public static class PlayerOwnerAdapter implements LoopingMediaPlayer.PlayerOwnerMarker {
        public final LuaMediaViewNew mediaView;

        public PlayerOwnerAdapter(LuaMediaViewNew mediaView) {
            this.mediaView = mediaView;
        }
    }

    public PlayerController playerController = PlayerController.shared;
    public PlayerEventCallback eventCallback;
    public ProgressCallback progressCallback;
    public LoopingMediaPlayer.FinishCallback completionListener;
    public Uri uri;
    public String sourceUrl;
    public String feedid;
    public boolean silentMode;
    public int repeatCount;
    public boolean autoPlayForbidden;
    public boolean loopPlay;
    public boolean indirectAccess;
    /** Set once the view let its player go; cleared by the next load. */
    public boolean released;

    /** The player this view opened, or null. */
    private MediaPlayer player;
    private boolean prepared;
    private boolean startRequested;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (progressCallback != null && isPlaying()) {
                progressCallback.onProgress(getCurrentPosition());
                postDelayed(this, 500);
            }
        }
    };

    public LuaMediaViewNew(Context context) {
        super(context);
    }

    public void setCompletionListener(LoopingMediaPlayer.FinishCallback listener) {
        completionListener = listener;
    }

    public void setCallback(PlayerEventCallback callback) {
        eventCallback = callback;
    }

    public void setProgressCallback(ProgressCallback callback) {
        progressCallback = callback;
        removeCallbacks(progressTask);
        post(progressTask);
    }

    public void setSilentMode(boolean silent) {
        silentMode = silent;
        MediaPlayer mp = currentPlayer();
        if (mp != null) {
            mp.setVolume(silent ? 0f : 1f, silent ? 0f : 1f);
        }
    }

    public void setRepeatCount(int count) {
        repeatCount = count;
    }

    public void setAutoPlayForbidden(boolean forbidden) {
        autoPlayForbidden = forbidden;
    }

    public void setLoopPlay(boolean loop) {
        loopPlay = loop;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setSourceUrl(String url) {
        sourceUrl = url;
    }

    public void setFeedid(String feedid) {
        this.feedid = feedid;
    }

    /**
     * Opens uri on the shared player and prepares it; it starts when prepared if autoStart is set
     * (unless auto play is forbidden and the view is not shown) or play is called.
     */
    public void loadUri(Uri uri, boolean autoStart) {
        this.uri = uri;
        released = false;
        prepared = false;
        startRequested = autoStart && !(autoPlayForbidden && !isShown());
        try {
            player = playerController.open(getContext(), uri);
        } catch (Exception e) {
            player = null;
            if (eventCallback != null) {
                eventCallback.onPlayError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
            return;
        }
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.setVolume(silentMode ? 0f : 1f, silentMode ? 0f : 1f);
        if (surface != null) {
            player.setSurface(surface);
        }
        if (eventCallback != null) {
            eventCallback.onToInitial();
            eventCallback.onPlayerStateChanged(false, 2);
        }
        player.prepareAsync();
    }

    public void play() {
        MediaPlayer mp = currentPlayer();
        if (mp == null) {
            // Nothing loaded, or the player was let go: load the source again and start it.
            if (uri != null) {
                loadUri(uri, true);
                startRequested = true;
            }
        } else if (prepared) {
            start(mp);
        } else {
            startRequested = true;
        }
    }

    public void seekTo(long position) {
        MediaPlayer mp = currentPlayer();
        if (mp != null && prepared) {
            mp.seekTo((int) position);
        }
    }

    public boolean isPlaying() {
        MediaPlayer mp = currentPlayer();
        return mp != null && prepared && mp.isPlaying();
    }

    /** Duration in milliseconds, 0 until prepared. */
    public long getDuration() {
        MediaPlayer mp = currentPlayer();
        return mp != null && prepared ? mp.getDuration() : 0L;
    }

    public long getCurrentPosition() {
        MediaPlayer mp = currentPlayer();
        return mp != null && prepared ? mp.getCurrentPosition() : 0L;
    }

    /** This view's player while the shared controller still holds it for this view. */
    private MediaPlayer currentPlayer() {
        if (released || player == null || player != playerController.mediaPlayer) {
            return null;
        }
        return player;
    }

    private void start(MediaPlayer mp) {
        mp.start();
        if (eventCallback != null) {
            eventCallback.onPlayStarted();
        }
        removeCallbacks(progressTask);
        post(progressTask);
    }

    @Override
    protected void onSurfaceReady(Surface surface) {
        MediaPlayer mp = currentPlayer();
        if (mp != null) {
            mp.setSurface(surface);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (eventCallback != null) {
            eventCallback.onPlayerStateChanged(true, 3);
        }
        if (startRequested) {
            start(mp);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The finish callback runs on every completion, also when playback then loops.
        if (completionListener != null) {
            completionListener.onFinished();
        }
        if (eventCallback != null) {
            eventCallback.onPlayerStateChanged(true, 4);
        }
        if (loopPlay) {
            mp.seekTo(0);
            start(mp);
            if (eventCallback != null) {
                eventCallback.onLoopRestarted();
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (eventCallback != null) {
            eventCallback.onPlayError(what, extra);
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (eventCallback != null) {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                eventCallback.onPlayerStateChanged(true, 2);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                eventCallback.onPlayerStateChanged(true, 3);
            }
        }
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        setVideoSize(width, height);
        if (eventCallback != null) {
            eventCallback.onVideoSizeChanged(width, height, getWidth(), getHeight());
        }
    }
}
