/*
 * A TextureView that owns a MediaPlayer and draws its video into the view's surface, scaling the
 * picture with a matrix built from the view and video sizes. initPlayer creates or resets the
 * player, and setDataSource and setRawSource both call it; callers then prepare and start. The
 * Surface built when the texture becomes available goes to the player at that moment and again on
 * each start, and it is released when the texture is destroyed. Most control methods do nothing
 * without a player and log IllegalStateException instead of throwing; listeners report surface,
 * error, scale and start, pause and release events.
 */
package com.galravan.photonim.imbase.view.videoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import app.log.Logger;

import player.scale.ScaleMatrixCalculator;
import player.scale.Size;

import java.io.IOException;

public class VideoView extends TextureView implements TextureView.SurfaceTextureListener, MediaPlayer.OnErrorListener
        , MediaPlayer.OnVideoSizeChangedListener {
    /**
     * Null until initPlayer and again after release. It is public, so outside code can reach the
     * player directly.
     */
    public MediaPlayer mMediaPlayer;
    private VideoViewListener mListener;
    /**
     * Wraps the current SurfaceTexture; null before the texture is available and after it is
     * destroyed.
     */
    private Surface mSurface;
    /**
     * Mode passed to ScaleMatrixCalculator.getScaleMatrix; defaults to 4.
     */
    public int mScalableType = 4;
    private OnVideoScaleListener scaleListener;
    private VideoStateListener stateListener;

    public VideoView(Context context) {
        this(context, null);
        setSurfaceTextureListener(this);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setSurfaceTextureListener(this);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mSurface = new Surface(surface);
        if (mListener != null) {
            mListener.onSurfaceAvailable();
        }
        // If a player already exists it gets the new surface at once; otherwise start attaches it
        // later.
        if (mMediaPlayer != null)
            mMediaPlayer.setSurface(mSurface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mListener != null) {
            mListener.onSurfaceDestoryed();
        }
        // Releases the Surface wrapper and then the texture itself. Returning false tells
        // TextureView that this code releases the texture.
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        surface.release();
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // The scale listener fires only when scaling ran and the aspect ratio is not exactly 4:3.
        if (scaleVideoSize(width, height)) {
            if (scaleListener != null) {
                scaleListener.onVideoScale();
            }
        }
    }

    public interface OnVideoScaleListener {
        void onVideoScale();
    }

    private boolean scaleVideoSize(int videoWidth, int videoHeight) {
        // A zero size means the video size is not known, for example with no player, so no
        // transform is applied.
        if (videoWidth == 0 || videoHeight == 0) {
            return false;
        }
        Size viewSize = new Size(getWidth(), getHeight());
        Size videoSize = new Size(videoWidth, videoHeight);
        ScaleMatrixCalculator scaleManager = new ScaleMatrixCalculator(viewSize, videoSize);
        Matrix matrix = scaleManager.getScaleMatrix(mScalableType);
        // A null matrix leaves the current transform unchanged.
        if (matrix != null) {
            setTransform(matrix);
        }
        // Example: 640x480 gives 1.3333334f, equal to 4/3f, so false; 1280x720 gives 1.7777778f,
        // so true.
        return 4 / 3f != ((float) videoWidth / videoHeight);
    }

    public void setLooping(boolean looping) {
        if (mMediaPlayer != null)
            mMediaPlayer.setLooping(looping);
    }

    public void reset() {
        if (mMediaPlayer != null) {
            // Stops first when playing, then returns the player to its idle state; a failed reset
            // is logged, not thrown.
            if (isPlaying()) {
                stop();
            }
            try {
                mMediaPlayer.reset();
            } catch (IllegalStateException e) {
                Logger.getInstance().logError(e);
            }
        }
    }

    public void release() {
        if (mMediaPlayer != null) {
            try {
                if (isPlaying()) {
                    stop();
                }
                // After release the field is nulled, so the guarded methods do nothing until
                // initPlayer creates a new player. onRelease fires only if no step threw.
                mMediaPlayer.reset();
                mMediaPlayer.release();
                mMediaPlayer = null;
                if (stateListener != null) {
                    stateListener.onRelease();
                }
            } catch (Exception e) {
                Logger.getInstance().logError(e);
            }
        }
    }

    public int getVideoHeight() {
        return mMediaPlayer == null ? 0 : mMediaPlayer.getVideoHeight();
    }

    public int getVideoWidth() {
        return mMediaPlayer == null ? 0 : mMediaPlayer.getVideoWidth();
    }

    public interface VideoViewListener {
        void onSurfaceAvailable();

        void onSurfaceDestoryed();

        void onMediaError(int errorCode);
    }

    public void setVideoListener(VideoViewListener listener) {
        mListener = listener;
    }

    public void prepareAsync(MediaPlayer.OnPreparedListener listener) throws IllegalStateException {
        if (mMediaPlayer != null) {
            // The listener is installed before preparing, so it is in place when preparation
            // completes. Without a player nothing happens.
            mMediaPlayer.setOnPreparedListener(listener);
            mMediaPlayer.prepareAsync();
        }
    }

    public void prepare(MediaPlayer.OnPreparedListener listener) throws IOException, IllegalStateException {
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnPreparedListener(listener);
            mMediaPlayer.prepare();
        }
    }

    public void initPlayer() {
        setSurfaceTextureListener(this);
        // A new player gets this view as its size-change and error listener; an existing one is
        // reset to idle.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnVideoSizeChangedListener(this);
            mMediaPlayer.setOnErrorListener(this);
        } else {
            mMediaPlayer.reset();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mListener != null) {
            // Only the what code is passed on. Returning false leaves the error unhandled, so
            // MediaPlayer then calls its completion listener.
            mListener.onMediaError(what);
        }
        return false;
    }

    public void setScalableType(int scalableType) {
        this.mScalableType = scalableType;
        // Applies the new mode at once. With no player or an unknown size the size is 0, and
        // nothing changes.
        scaleVideoSize(getVideoWidth(), getVideoHeight());
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        // Replaces this view as error listener, so onMediaError stops firing for this player.
        if (mMediaPlayer != null)
            mMediaPlayer.setOnErrorListener(listener);

    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        if (mMediaPlayer != null)
            mMediaPlayer.setOnCompletionListener(listener);
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        if (mMediaPlayer != null)
            mMediaPlayer.setOnInfoListener(listener);
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        if (mMediaPlayer != null)
            mMediaPlayer.setOnBufferingUpdateListener(listener);
    }

    public void setVolume(float left, float right) {
        if (mMediaPlayer != null)
            mMediaPlayer.setVolume(left, right);
    }

    public void seekTo(int position) {
        // Seeks only while playing; a seek on a paused or merely prepared player is ignored.
        if (isPlaying())
            mMediaPlayer.seekTo(position);
    }

    public void pause() {
        try {
            if (mMediaPlayer != null)
                mMediaPlayer.pause();
            // onPause fires even when there is no player.
            if (stateListener != null) {
                stateListener.onPause();
            }
        } catch (IllegalStateException e) {
            Logger.getInstance().logError(e);
        }
    }

    public void start() {
        if (mMediaPlayer != null) {
            try {
                // Attaches the surface again on each start, so a texture recreated since
                // preparation is used.
                if (mSurface != null) {
                    mMediaPlayer.setSurface(mSurface);
                }
                mMediaPlayer.start();
                if (stateListener != null) {
                    stateListener.onStart();
                }
            } catch (IllegalStateException e) {
                Logger.getInstance().logError(e);
            }
        }
    }

    public void stop() {
        try {
            if (mMediaPlayer != null)
                mMediaPlayer.stop();
        } catch (IllegalStateException e) {
            Logger.getInstance().logError(e);
        }
    }

    public int getDuration() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getDuration();
        }
        return 0;
    }

    public int getCurrentPosition() {
        try {
            // Reports 0 whenever the player is not playing, including while paused, and on any
            // error.
            if (mMediaPlayer == null || !mMediaPlayer.isPlaying()) {
                return 0;
            }

            return mMediaPlayer.getCurrentPosition();
        } catch (Throwable ex) {
            return 0;
        }
    }

    public boolean isPlaying() {
        if (mMediaPlayer == null) {
            return false;
        }
        try {
            return mMediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            Logger.getInstance().logError(e);
        }
        return false;
    }

    public void setWakeMode(Context context, int wakeMode) {
        if (mMediaPlayer != null)
            mMediaPlayer.setWakeMode(context, wakeMode);
    }

    public void setDataSource(String path) throws IOException, IllegalStateException {
        // initPlayer makes sure an idle player exists before the source is set. IOException
        // reaches the caller, whereas setRawSource logs it.
        initPlayer();
        mMediaPlayer.setDataSource(path);
    }

    public void setRawSource(Uri uri) {
        try {
            initPlayer();
            mMediaPlayer.setDataSource(getContext(), uri);
        } catch (IOException e) {
            Logger.getInstance().logError(e);
        }
    }

    public void setOnVideoScaleListener(OnVideoScaleListener listener) {
        this.scaleListener = listener;
    }

    public void setStateListener(VideoStateListener listener) {
        this.stateListener = listener;
    }

    public void muteVoice(boolean mute) {
        if (mMediaPlayer == null) {
            return;
        }
        if (mute) {
            mMediaPlayer.setVolume(0f, 0f);
        } else {
            // Unmuting sets 0.9 on both channels, not the volume in use before muting.
            mMediaPlayer.setVolume(0.9f, 0.9f);
        }
    }

    public interface VideoStateListener {
        void onStart();

        void onPause();

        void onRelease();
    }
}
