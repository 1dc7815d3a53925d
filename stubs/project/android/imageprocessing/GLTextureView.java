// Stand-in for the maker's GPU image pipeline (project.android.imageprocessing): a TextureView with its own GL thread.
// There is no EGL here, so no GL thread is started: tasks and render requests have nowhere to run.
package project.android.imageprocessing;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.TextureView;

import java.util.ArrayList;

public class GLTextureView extends TextureView {
    public static final GLThreadManager glThreadManager = new GLThreadManager();
    public GLThread glThread;
    public GLSurfaceView.Renderer renderer;

    public GLTextureView(Context context) {
        super(context);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    public void requestRender() {
        GLThread thread = glThread;
        if (thread != null) {
            synchronized (glThreadManager) {
                thread.requestRender = true;
                glThreadManager.notifyAll();
            }
        }
    }

    public static class GLThread {
        public final ArrayList<Runnable> eventQueue = new ArrayList<>();
        public boolean requestRender;
    }

    public static class GLThreadManager {
    }
}
