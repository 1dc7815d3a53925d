/*
 * Variant of the base filter that draws indexed triangles with glDrawElements, using a short index
 * array given at construction instead of a plain vertex count. Frame information arrives through
 * setMMCVInfo, and nothing is drawn until it is set and its state is nonzero. Each
 * bindCoordBuffers call first sets up the inherited attribute arrays, then copies the indices into
 * a native-order direct buffer that the draw call reads.
 */
package e.a.c.a.filter;

import android.opengl.GLES20;

import media.sdk.face.FrameInput;
import sdk.vision.mmcv.info.MmcvAware;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * Filter that draws its triangles through an index buffer.
 */
public abstract class IndexedGlFilter extends GlFilter implements MmcvAware {
    public FrameInput mmcvInfo;
    public ShortBuffer indexBuffer;
    public short[] indices;

    public IndexedGlFilter(short[] indices, int inputTextures, int coordArrays) {
        super(inputTextures, coordArrays);
        this.indices = indices;
    }

    @Override
    public void draw() {
        if (isReady()) {
            FrameInput info = this.mmcvInfo;
            if (info != null && info.getState() != 0) {
                GLES20.glUseProgram(programHandle);
                beforeDraw();
                bindTextures();
                // GL_UNSIGNED_SHORT reads negative Java shorts as values up to 65535, so indices
                // above 32767 must be stored as their negative bit pattern.
                GLES20.glDrawElements(GLES20.GL_TRIANGLES, indices.length, GLES20.GL_UNSIGNED_SHORT, this.indexBuffer);
                disableAttributes();
            }
        }
    }

    @Override
    public void bindCoordBuffers() {
        super.bindCoordBuffers();
        ShortBuffer indexBuffer = this.indexBuffer;
        short[] coords = this.indices;
        // Reuse the existing buffer when it already has the right size
        if (indexBuffer == null || indexBuffer.capacity() != coords.length * 2) {
            ByteBuffer bb = ByteBuffer.allocateDirect(coords.length * 2);
            // GL reads the buffer directly, so it must use the platform byte order; position(0)
            // makes the draw start at the first index.
            bb.order(ByteOrder.nativeOrder());
            ShortBuffer fb = bb.asShortBuffer();
            fb.put(coords);
            fb.position(0);
            indexBuffer = fb;
        } else {
            indexBuffer.clear();
            indexBuffer.put(coords);
            indexBuffer.position(0);
        }
        this.indexBuffer = indexBuffer;
    }

    @Override
    public void setMMCVInfo(FrameInput mmcvInfo) {
        this.mmcvInfo = mmcvInfo;
    }
}
