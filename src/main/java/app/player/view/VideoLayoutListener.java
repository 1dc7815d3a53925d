/*
 * One-shot global layout listener. On the first layout pass it sets the layout's video size from
 * the holder, then removes itself so later passes do nothing.
 */
package app.player.view;

import android.view.ViewTreeObserver;

import com.mm.sdkdemo.player.ExoTextureLayout;

public class VideoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ExoTextureLayout layout;
    public final TextureHolder holder;
    public VideoLayoutListener(ExoTextureLayout layout, TextureHolder holder) {
        this.layout = layout;
        this.holder = holder;
    }
    @Override
    public void onGlobalLayout() {
        // The holder must be an AbstractVideoSurface or the cast throws.
        layout.setVideoSize(((AbstractVideoSurface) holder).videoWidth, ((AbstractVideoSurface) holder).videoHeight);
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
