// Stand-in for the maker's GPU image pipeline (project.android.imageprocessing, minified a0.a.a.f.b; also imported as
// gpu.image.processing.PipelineRenderer): the renderer of a GL view; holds the root sources and, while rendering,
// draws each of them once per frame. No GL work is done without a GL context.
package project.android.imageprocessing;

import android.opengl.GLSurfaceView;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class FastImageProcessingPipeline implements GLSurfaceView.Renderer {
    public final List<GLRenderer> rootRenderers = new ArrayList<>();
    public final List<GLRenderer> renderersToDestroy = new ArrayList<>();
    public boolean rendering;
    public boolean endFilterAdded;
    public int surfaceWidth;
    public int surfaceHeight;

    public synchronized void addRootRenderer(GLRenderer renderer) {
        rootRenderers.add(renderer);
    }

    public void startRendering() {
        rendering = true;
    }

    public void pauseRendering() {
        rendering = false;
    }

    public void onDrawFrame() {
        if (!rendering) {
            return;
        }
        List<GLRenderer> copy;
        synchronized (this) {
            copy = new ArrayList<>(rootRenderers);
        }
        for (GLRenderer renderer : copy) {
            renderer.onDrawFrame();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        onDrawFrame();
    }

    public synchronized void destroy() {
        rendering = false;
        rootRenderers.clear();
    }
}
