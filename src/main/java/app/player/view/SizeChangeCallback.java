/*
 * Callback that receives a new width and height.
 */
package app.player.view;

public interface SizeChangeCallback {
    void onSizeChanged(int width, int height);
}
