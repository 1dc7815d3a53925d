// Stand-in for the maker's GL engine EGL holder (also imported as glcore.egl.PreviewOptions): an EGL display, context and
// surface. There is no EGL here: nothing is created (display, context and surface stay unset) and no texture is made (0).
package media.sdk.egl;

import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

public class PreviewOptions {
    public EGLDisplay display;
    public EGLSurface surface;
    public EGLContext eglContext;
    public EGLContext sharedContext;
    public Object nativeSurface;

    public static int createTexture() {
        return 0;
    }

    public boolean createContext(EGLContext shared) {
        this.sharedContext = shared;
        return false;
    }

    public boolean createSurface(EGLContext shared, Object nativeSurface) {
        this.sharedContext = shared;
        this.nativeSurface = nativeSurface;
        return false;
    }

    public boolean makeCurrent() {
        return false;
    }

    /** A context of its own (no shared one) with an offscreen surface. */
    public boolean create() {
        return createContext(null);
    }

    public void release() {
        this.eglContext = null;
        this.surface = null;
        this.display = null;
    }
}
