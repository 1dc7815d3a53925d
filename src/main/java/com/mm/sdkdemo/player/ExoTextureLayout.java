package com.mm.sdkdemo.player;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Frame around the TextureView a video is drawn into; it scales the texture to the video size it
 * is given.
 */
public class ExoTextureLayout extends FrameLayout implements TextureView.SurfaceTextureListener {

    public final TextureView textureView;
    /** Surface of the current texture, or null while there is none. */
    public Surface surface;
    /** 25 crops the video to fill the view, 4 and 39 fit it inside; any other value stretches it. */
    public int scalableType;
    public int videoWidth;
    public int videoHeight;

    public ExoTextureLayout(Context context) {
        super(context);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setScalableType(int scalableType) {
        this.scalableType = scalableType;
        setVideoSize(videoWidth, videoHeight);
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        // Zero sizes (no video yet, or not laid out) are skipped to avoid dividing by zero.
        int viewWidth = textureView.getWidth();
        int viewHeight = textureView.getHeight();
        if (width == 0 || height == 0 || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        // The texture is stretched to the view, so the factors are relative to that stretch.
        float scaleX = (float) viewWidth / width;
        float scaleY = (float) viewHeight / height;
        Matrix matrix = new Matrix();
        if (scalableType == 25 || scalableType == 4 || scalableType == 39) {
            float scale = scalableType == 25 ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
            matrix.setScale(scale / scaleX, scale / scaleY, viewWidth / 2f, viewHeight / 2f);
        }
        textureView.setTransform(matrix);
    }

    /** A new surface is ready to draw into. */
    protected void onSurfaceReady(Surface surface) {
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        setVideoSize(videoWidth, videoHeight);
        onSurfaceReady(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        setVideoSize(videoWidth, videoHeight);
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
