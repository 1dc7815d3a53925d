// Stand-in for the maker's GPU image pipeline (project.android.imageprocessing, minified a0.a.a.i.a; also imported as
// imaging.input.FrameInfo, imaging.gl.source / imaging.gl.pipeline.texture .FrameInfo and
// gpuimage.android.processing.source.TextureSource): a texture source that keeps its size and targets and hands its
// output texture to them; no GL work is done without a GL context.
package project.android.imageprocessing.input;

import java.util.ArrayList;
import java.util.List;

import project.android.imageprocessing.filter.BasicFilter;

public class GLTextureOutputRenderer extends project.android.imageprocessing.GLRenderer {
    public final Object listLock = new Object();
    public final List<BasicFilter> targets = new ArrayList<>();
    public int[] texture_out = new int[]{0};
    public int programHandle;
    public int positionHandle;
    public int texCoordHandle;
    /** Set while the targets read this source's output; a target clears it once it has drawn from it. */
    public volatile boolean renderBufferLocked;

    public Object getLockObject() {
        return listLock;
    }

    public void addTarget(BasicFilter target) {
        synchronized (listLock) {
            if (target != null && !targets.contains(target)) {
                targets.add(target);
            }
        }
    }

    public void removeTarget(BasicFilter target) {
        synchronized (listLock) {
            targets.remove(target);
        }
    }

    public void clearTarget() {
        synchronized (listLock) {
            targets.clear();
        }
    }

    /** Turns the vertex attributes off after a draw; no GL here. */
    public void disableDrawArray() {
    }

    public void unlockRenderBuffer() {
        renderBufferLocked = false;
    }

    public int getTextOutID() {
        return texture_out[0];
    }

    /** Draws (nothing without GL) and passes the output texture to every target. */
    @Override
    public void onDrawFrame() {
        drawFrame();
        List<BasicFilter> copy;
        synchronized (listLock) {
            copy = new ArrayList<>(targets);
        }
        renderBufferLocked = !copy.isEmpty();
        for (BasicFilter target : copy) {
            target.newTextureReady(getTextOutID(), this, true);
        }
    }

    @Override
    public void destroy() {
        texture_out[0] = 0;
    }
}
