package com.mm.sdkdemo.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Plain video view for the Lua PlayerView: a TextureView over an android MediaPlayer that the
 * caller prepares and starts. The player exists once a source is set.
 */
public class VideoView extends TextureView implements TextureView.SurfaceTextureListener, MediaPlayer.OnVideoSizeChangedListener {

    public interface Listener {
        void onStart();

        void onRelease();
    }

    public MediaPlayer mediaPlayer;
    /** Surface of the current texture, or null while the view has none. */
    public Surface surface;
    public Listener listener;
    /** 25 crops the video to fill the view, 4 fits it inside; any other value stretches it. */
    public int scalableType;

    public VideoView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    private void initPlayer() {
        // A player that already exists is reset so a new source can be set.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnVideoSizeChangedListener(this);
        } else {
            mediaPlayer.reset();
        }
    }

    public void setDataSource(String path) throws IOException {
        initPlayer();
        mediaPlayer.setDataSource(path);
    }

    public void setRawSource(Uri uri) throws IOException {
        initPlayer();
        mediaPlayer.setDataSource(getContext(), uri);
    }

    public void setLooping(boolean looping) {
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    public void setScalableType(int scalableType) {
        this.scalableType = scalableType;
        if (mediaPlayer != null) {
            scaleVideo(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
        }
    }

    private void scaleVideo(int videoWidth, int videoHeight) {
        // Zero sizes (no video yet) are skipped to avoid dividing by zero.
        if (videoWidth == 0 || videoHeight == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The texture is stretched to the view, so the factors are relative to that stretch.
        float scaleX = (float) getWidth() / videoWidth;
        float scaleY = (float) getHeight() / videoHeight;
        Matrix matrix = new Matrix();
        if (scalableType == 25 || scalableType == 4) {
            float scale = scalableType == 25 ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
            matrix.setScale(scale / scaleX, scale / scaleY, getWidth() / 2f, getHeight() / 2f);
        }
        setTransform(matrix);
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        scaleVideo(width, height);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        if (mediaPlayer != null) {
            scaleVideo(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
