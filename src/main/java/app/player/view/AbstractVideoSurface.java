/*
 * Holds a surface texture, the video's width and height, and its ExoTextureLayout.
 * VideoLayoutListener reads the size.
 */
package app.player.view;

import android.graphics.SurfaceTexture;

import com.mm.sdkdemo.player.ExoTextureLayout;

public abstract class AbstractVideoSurface implements TextureHolder {
    public SurfaceTexture surfaceTexture;
    public int videoWidth;
    public int videoHeight;
    public ExoTextureLayout textureLayout;
}
