/*
 * GLES20 helpers for a thread with a current GL context. compileShader turns GLSL source into a
 * shader handle. createFloatBuffer packs coordinates into a direct FloatBuffer that GL calls can
 * read. It reuses the caller's buffer when the capacity check passes and otherwise allocates a new
 * one, so callers should keep the returned buffer.
 */
package app.gl;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import app.util.MiscUtils;

import kotlin.jvm.internal.Intrinsics;

public final class GlUtils {
    public static final GlUtils INSTANCE = new GlUtils();

    /**
     * Returns 0 when compilation fails, after deleting the shader so no handle is left behind.
     * Callers must check for 0 before attaching the result to a program.
     */
    public final int compileShader(int type, String source) {
        int glCreateShader = GLES20.glCreateShader(type);
        // A 0 handle means creation failed. If a GL error is pending, it becomes a
        // RuntimeException whose message carries the log text and the error code in hex.
        if (glCreateShader == 0) {
            String glGetShaderInfoLog = GLES20.glGetShaderInfoLog(glCreateShader);
            Intrinsics.checkNotNullParameter(glGetShaderInfoLog, "error");
            int glGetError = GLES20.glGetError();
            if (glGetError != 0) {
                throw new RuntimeException(MiscUtils.newBuilderTwo(glGetShaderInfoLog, ": glError 0x").append(Integer.toHexString(glGetError)).toString());
            }
        }
        GLES20.glShaderSource(glCreateShader, source);
        GLES20.glCompileShader(glCreateShader);
        int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(glCreateShader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
        if (compileStatus[0] == GLES20.GL_FALSE) {
            GLES20.glGetShaderInfoLog(glCreateShader);
            GLES20.glDeleteShader(glCreateShader);
            glCreateShader = 0;
        }
        return glCreateShader;
    }

    public final FloatBuffer createFloatBuffer(FloatBuffer floatBuffer, float[] coords) {
        Intrinsics.checkNotNullParameter(coords, "coords");
        if (floatBuffer == null || floatBuffer.capacity() != coords.length * 4) {
            // Allocates 4 bytes per float, so 8 coordinates take 32 bytes. Native byte order is
            // set because GL reads the memory as it is.
            ByteBuffer allocateDirect = ByteBuffer.allocateDirect(coords.length * 4);
            allocateDirect.order(ByteOrder.nativeOrder());
            floatBuffer = allocateDirect.asFloatBuffer();
            // After put, the position sits past the data. It is reset to 0 so GL reads from the
            // first coordinate.
            floatBuffer.put(coords);
            ((Buffer) floatBuffer).position(0);
            Intrinsics.checkNotNullParameter(floatBuffer, "fb");
        } else {
            ((Buffer) floatBuffer).clear();
            // clear resets position and limit without zeroing the contents, so this put overwrites
            // the buffer from the start.
            floatBuffer.put(coords);
            ((Buffer) floatBuffer).position(0);
        }
        return floatBuffer;
    }
}
