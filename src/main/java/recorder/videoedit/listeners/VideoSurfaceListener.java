/*
 * Adds nothing to TextureView.SurfaceTextureListener, giving that callback set its own type name.
 */
package recorder.videoedit.listeners;

import android.view.TextureView;

public interface VideoSurfaceListener extends TextureView.SurfaceTextureListener {

}
