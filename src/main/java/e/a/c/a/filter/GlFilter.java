/*
 * Abstract OpenGL ES 2.0 drawing step. On its first render it builds a program from a generated
 * vertex shader and a fragment shader supplied by a subclass, then looks up attribute and sampler
 * locations. After that, each render feeds vertex arrays and textures to the program and draws.
 * The coords list carries the geometry: entry 0 holds the 2D positions and each later entry holds
 * one texture coordinate array. The textures list holds texture ids, which are bound to units in
 * list order. Callers fill both lists through addCoords and addTexture before rendering, and
 * destroy drops the program and both lists so the next render rebuilds everything.
 */
package e.a.c.a.filter;

import android.opengl.GLES20;

import app.gl.GlUtils;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collection;

public abstract class GlFilter implements Renderable {
    public boolean initialized;
    public int programHandle;
    public int width;
    public int[] coordHandles;
    public int positionHandle;
    public ArrayList<float[]> coords;
    public int[] uniformHandles;
    public ArrayList<Integer> textures;
    /**
     * Primitive type passed to glDrawArrays together with vertexCount; it defaults to GL_TRIANGLES
     * in the constructor.
     */
    public int drawMode;
    public FloatBuffer[] coordArrays;
    public FloatBuffer positionBuffer;
    /**
     * Recomputed on every bindTextures as coords[0].length / 2; for example, 12 floats give 6
     * vertices, which GL_TRIANGLES draws as two triangles.
     */
    public int vertexCount;
    public int height;
    public boolean needsUpdate;
    /**
     * These two ids are read only by destroy, which spares matching textures from deletion.
     */
    public int selectedTexture;
    public int textureOwner;

    public abstract String getFragmentShader();

    /**
     * textureCount sizes uniformHandles, so adding more textures than that makes bindTextures
     * throw ArrayIndexOutOfBoundsException. coordCount sizes coordHandles and coordArrays, so
     * coords must later hold coordCount + 1 arrays.
     */
    public GlFilter(int textureCount, int coordCount) {
        this.coordHandles = new int[coordCount];
        this.coords = new ArrayList<>(coordCount);
        this.uniformHandles = new int[textureCount];
        this.textures = new ArrayList<>(textureCount);
        this.drawMode = GLES20.GL_TRIANGLES;
        this.coordArrays = new FloatBuffer[coordCount];
    }

    /**
     * Hook run after glUseProgram and before textures are bound, so a subclass can set its own
     * uniforms on the active program.
     */
    public void beforeDraw() {
    }

    /**
     * Handles of 0 or below are skipped, which includes -1 for names the program does not have;
     * the position attribute is always disabled.
     */
    public void disableAttributes() {
        GLES20.glDisableVertexAttribArray(this.positionHandle);
        int length = this.coordHandles.length;
        for (int i = 0; i < length; i++) {
            int[] handles = this.coordHandles;
            if (handles[i] > 0) {
                GLES20.glDisableVertexAttribArray(handles[i]);
            }
        }
        // This unbinds only the currently active unit, which after bindTextures is the last unit
        // used.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    public void render() {
        if (!this.initialized) {
            GlUtils glUtils = GlUtils.INSTANCE;
            String vertexSource = getVertexShader();
            String fragmentSource = getFragmentShader();
            // If either shader fails to compile, programHandle becomes 0 without an exception;
            // only a failed create or link throws.
            int vertexShader = glUtils.compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
            int program;
            if (vertexShader != 0) {
                int fragmentShader = glUtils.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
                if (fragmentShader != 0) {
                    program = GLES20.glCreateProgram();
                    if (program != 0) {
                        GLES20.glAttachShader(program, vertexShader);
                        GLES20.glAttachShader(program, fragmentShader);
                        GLES20.glLinkProgram(program);
                        int[] linkStatus = new int[1];
                        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
                        if (linkStatus[0] != GLES20.GL_TRUE) {
                            GLES20.glGetProgramInfoLog(program);
                            GLES20.glDeleteProgram(program);
                            program = 0;
                        }
                    }
                    if (program == 0) {
                        throw new RuntimeException("Could not create program.");
                    }
                } else {
                    program = 0;
                }
            } else {
                program = 0;
            }
            this.programHandle = program;
            // Requests location 0 for the position and i + 1 for coordinate array i, using the
            // names getVertexShader declares; bindLocations then reads back the locations the
            // program reports.
            GLES20.glBindAttribLocation(this.programHandle, 0, "position");
            int length = this.coordHandles.length;
            for (int i = 0; i < length; i++) {
                GLES20.glBindAttribLocation(this.programHandle, i + 1, "inputTextureCoordinate" + i);
            }
            bindLocations();
            // Set even when programHandle is 0, so compilation runs at most once until destroy
            // resets the flag.
            this.initialized = true;
        }
        draw();
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void destroy() {
        int program = this.programHandle;
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            this.programHandle = 0;
        }
        this.positionHandle = 0;
        this.coords.clear();
        int size = this.textures.size();
        for (int i = 0; i < size; i++) {
            // A texture is deleted only when textureOwner is 0 and the id is neither
            // selectedTexture nor 0. For example, with textureOwner 0, selectedTexture 5 and
            // textures [5, 7, 0], only 7 is deleted.
            if (this.selectedTexture != this.textures.get(i).intValue() && this.textures.get(i).intValue() != this.textureOwner && this.textureOwner == 0) {
                int[] textureIds = new int[1];
                textureIds[0] = this.textures.get(i).intValue();
                GLES20.glDeleteTextures(1, textureIds, 0);
                this.textures.set(i, 0);
            }
        }
        // The list is emptied whether or not its ids were deleted, so textures must be added again
        // before the next render.
        this.textures.clear();
        this.initialized = false;
    }

    /**
     * The program must be in use before beforeDraw sets uniforms, and attributes are disabled
     * after the draw so the next filter starts clean.
     */
    public void draw() {
        if (!isReady()) {
            return;
        }
        GLES20.glUseProgram(this.programHandle);
        beforeDraw();
        bindTextures();
        GLES20.glDrawArrays(this.drawMode, 0, this.vertexCount);
        disableAttributes();
    }

    /**
     * With two coordinate arrays this declares inputTextureCoordinate0/1 and the varyings
     * textureCoordinate0/1, and copies each attribute into its varying. The fragment shader must
     * use the same varying names.
     */
    public String getVertexShader() {
        StringBuilder sb = new StringBuilder().append("attribute vec4 ").append("position").append(";\n");
        StringBuilder declarations = new StringBuilder();
        int length = this.coordHandles.length;
        for (int i = 0; i < length; i++) {
            declarations.append("attribute vec2 inputTextureCoordinate" + i + ";\n");
            declarations.append("varying vec2 textureCoordinate" + i + ";\n");
        }
        String declarationSource = declarations.toString();
        sb.append(declarationSource);
        sb.append("void main() {\n");
        StringBuilder assignments = new StringBuilder();
        int length2 = this.coordHandles.length;
        for (int i = 0; i < length2; i++) {
            assignments.append("  textureCoordinate" + i + " = inputTextureCoordinate" + i + ";\n");
        }
        String assignmentSource = assignments.toString();
        sb.append(assignmentSource);
        sb.append("   gl_Position = ");
        sb.append("position");
        sb.append(";\n");
        sb.append("}\n");
        return sb.toString();
    }

    /**
     * coords must hold at least coordArrays.length + 1 arrays, or get throws
     * IndexOutOfBoundsException. Positions are sent as two floats into a vec4 attribute, so GL
     * fills in z = 0 and w = 1.
     */
    public void bindCoordBuffers() {
        // coords[0] holds the vertex positions, the following entries the texture coordinates
        float[] positionCoords = this.coords.get(0);
        this.positionBuffer = GlUtils.INSTANCE.createFloatBuffer(this.positionBuffer, positionCoords);
        // Two floats per vertex, tightly packed.
        GLES20.glVertexAttribPointer(this.positionHandle, 2, GLES20.GL_FLOAT, false, 0, this.positionBuffer);
        GLES20.glEnableVertexAttribArray(this.positionHandle);
        int length = this.coordArrays.length;
        for (int i = 0; i < length; i++) {
            float[] textureCoords = this.coords.get(i + 1);
            this.coordArrays[i] = GlUtils.INSTANCE.createFloatBuffer(this.coordArrays[i], textureCoords);
            int handle = this.coordHandles[i];
            GLES20.glVertexAttribPointer(handle, 2, GLES20.GL_FLOAT, false, 0, this.coordArrays[i]);
            GLES20.glEnableVertexAttribArray(this.coordHandles[i]);
        }
    }

    /**
     * The fragment shader is expected to declare samplers named inputImageTexture0 to
     * inputImageTexture(n-1); a name it lacks yields -1.
     */
    public void bindLocations() {
        this.positionHandle = GLES20.glGetAttribLocation(this.programHandle, "position");
        int length = this.uniformHandles.length;
        for (int i = 0; i < length; i++) {
            this.uniformHandles[i] = GLES20.glGetUniformLocation(this.programHandle, "inputImageTexture" + i);
        }
        int length2 = this.coordHandles.length;
        for (int i = 0; i < length2; i++) {
            this.coordHandles[i] = GLES20.glGetAttribLocation(this.programHandle, "inputTextureCoordinate" + i);
        }
    }

    /**
     * coords must already contain the position array, because entry 0 is read for vertexCount
     * before the emptiness check.
     */
    public void bindTextures() {
        this.vertexCount = this.coords.get(0).length / 2;
        Collection<float[]> collection = this.coords;
        if (collection != null && (!collection.isEmpty())) {
            bindCoordBuffers();
        }
        ArrayList<Integer> arrayList = this.textures;
        if (arrayList != null && (!arrayList.isEmpty())) {
            int size = this.textures.size();
            for (int i = 0; i < size; i++) {
                int uniformHandle = this.uniformHandles[i];
                int textureId = this.textures.get(i).intValue();
                if (i > 31) {
                    throw new IllegalArgumentException("index must be no more than 31!");
                }
                // Texture i uses unit i and sampler inputImageTexture i.
                // An i above 31 throws.
                GLES20.glActiveTexture(i + GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
                GLES20.glUniform1i(uniformHandle, i);
            }
        }
    }

    /**
     * Duplicates are detected by Integer value, so the same texture id is never bound to two
     * units.
     */
    public final void addTexture(int texture) {
        if (!this.textures.contains(texture)) {
            this.textures.add(Integer.valueOf(texture));
        }
    }

    /**
     * List.contains on float[] compares by reference, so two separate arrays with equal contents
     * are both added.
     */
    public final void addCoords(float[] array) {
        if (!this.coords.contains(array)) {
            this.coords.add(array);
        }
    }

    @Override
    public void setHeight(int height) {
        if (this.height != height) {
            this.height = height;
        }
    }

    @Override
    public void setWidth(int width) {
        if (this.width != width) {
            this.width = width;
        }
    }
}
