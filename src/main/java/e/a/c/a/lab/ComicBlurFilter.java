/*
 * Defines a five-tap horizontal blur as a GPU shader pair. The vertex shader computes five texture
 * coordinates that are shifted only along x, and the fragment shader adds the five samples with
 * symmetric weights. initShaderHandles looks up the two uniform locations once the base class has
 * built the program. passShaderValues then uploads fixed offset and weight vectors to those
 * locations.
 */
package e.a.c.a.lab;

import android.opengl.GLES20;

import project.android.imageprocessing.filter.BasicFilter;

public final class ComicBlurFilter extends BasicFilter {
    /**
     * These names must match the uniforms declared in the shaders below. If they do not,
     * glGetUniformLocation returns -1 and GL silently ignores the uploads.
     */
    public final String offsetUniformName = "offset";
    public final String kUniformName = "k";
    public int offsetLocation;

    public int kLocation;

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        // This runs after super so that programHandle already names the linked program. offset is
        // declared in the vertex shader and k in the fragment shader, and both are found because
        // uniform locations belong to the whole program.
        this.offsetLocation = GLES20.glGetUniformLocation(this.programHandle, this.offsetUniformName);
        this.kLocation = GLES20.glGetUniformLocation(this.programHandle, this.kUniformName);
    }

    @Override
    public void passShaderValues() {
        super.passShaderValues();
        // offset.x is 0, so the centre tap sits on the input coordinate. The side taps lie
        // 0.00198885 and 0.00464653 texture units to each side.
        GLES20.glUniform3f(this.offsetLocation, 0.0f, 0.00198885f, 0.00464653f);
        // Centre weight 0.179925, inner pair 0.289127 each, outer pair 0.12091 each. 0.179925 +
        // 2×0.289127 + 2×0.12091 = 0.999999, so a flat colour passes through almost unchanged.
        GLES20.glUniform3f(this.kLocation, 0.179925f, 0.289127f, 0.12091f);
    }

    @Override
    public String getFragmentShader() {
        StringBuilder sb = new StringBuilder();
        sb.append("precision mediump float;\n");
        sb.append("uniform sampler2D inputImageTexture0;\n");
        sb.append("varying vec2 textureCoordinate;\n");
        sb.append("varying vec2 textureCoordinateNegOff1;\n");
        sb.append("varying vec2 textureCoordinateNegOff2;\n");
        sb.append("varying vec2 textureCoordinatePosOff1;\n");
        sb.append("varying vec2 textureCoordinatePosOff2;\n");
        sb.append("uniform vec3 k;\n");
        sb.append("void main(){\n");
        sb.append("    vec4 color = (texture2D(inputImageTexture0, textureCoordinateNegOff2) * k.z);\n");
        sb.append("    color = (texture2D(inputImageTexture0, textureCoordinateNegOff1) * k.y) + color;\n");
        sb.append("    color = (texture2D(inputImageTexture0, textureCoordinate) * k.x) + color;\n");
        sb.append("    color = (texture2D(inputImageTexture0, textureCoordinatePosOff1) * k.y) + color;\n");
        sb.append("    color = (texture2D(inputImageTexture0, textureCoordinatePosOff2) * k.z) + color;\n");
        sb.append("    gl_FragColor = color;\n");
        sb.append("}\n");
        return sb.toString();
    }

    @Override
    public String getVertexShader() {
        StringBuilder sb = new StringBuilder();
        sb.append("attribute vec4 position;\n");
        sb.append("attribute vec2 inputTextureCoordinate;\n");
        sb.append("varying vec2 textureCoordinate;\n");
        sb.append("varying vec2 textureCoordinateNegOff1;\n");
        sb.append("varying vec2 textureCoordinateNegOff2;\n");
        sb.append("varying vec2 textureCoordinatePosOff1;\n");
        sb.append("varying vec2 textureCoordinatePosOff2;\n");
        sb.append("uniform vec3 offset;\n");
        sb.append("void main() {\n");
        sb.append("    vec2 inputTexture = inputTextureCoordinate;\n");
        // Only x is shifted, which makes the blur purely horizontal. The centre tap adds offset.x
        // while the side taps subtract or add offset.y and offset.z.
        sb.append("    textureCoordinateNegOff2 = inputTexture.xy - vec2(offset.z, 0.0);\n");
        sb.append("    textureCoordinateNegOff1 = inputTexture.xy - vec2(offset.y, 0.0);\n");
        sb.append("    textureCoordinate = inputTexture.xy + vec2(offset.x, 0.0);\n");
        sb.append("    textureCoordinatePosOff1 = inputTexture.xy + vec2(offset.y, 0.0);\n");
        sb.append("    textureCoordinatePosOff2 = inputTexture.xy + vec2(offset.z, 0.0);\n");
        sb.append("    gl_Position = position;\n");
        sb.append("}\n");
        return sb.toString();
    }
}
