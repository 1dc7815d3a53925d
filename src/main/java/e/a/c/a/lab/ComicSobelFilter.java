package e.a.c.a.lab;

import android.opengl.GLES20;

import project.android.imageprocessing.filter.BasicFilter;

/**
 * Sobel edges of the frame's luma: the edge strength, 0 in flat areas and up to 1 on hard edges,
 * goes out in every colour channel.
 */
public final class ComicSobelFilter extends BasicFilter {
    public final String sizeUniformName = "one_o_size";
    public int sizeUniformLocation;

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        sizeUniformLocation = GLES20.glGetUniformLocation(programHandle, sizeUniformName);
    }

    @Override
    public void passShaderValues() {
        super.passShaderValues();
        // One texel in texture coordinates, so the taps are the eight neighbours.
        GLES20.glUniform2f(sizeUniformLocation, 1.0f / width, 1.0f / height);
    }

    @Override
    public String getFragmentShader() {
        return "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture0;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform vec2 one_o_size;\n" +
                "float luma(vec2 offset) {\n" +
                "    return dot(texture2D(inputImageTexture0, textureCoordinate + offset * one_o_size).rgb, vec3(0.299, 0.587, 0.114));\n" +
                "}\n" +
                "void main() {\n" +
                "    float tl = luma(vec2(-1.0, -1.0));\n" +
                "    float t = luma(vec2(0.0, -1.0));\n" +
                "    float tr = luma(vec2(1.0, -1.0));\n" +
                "    float l = luma(vec2(-1.0, 0.0));\n" +
                "    float r = luma(vec2(1.0, 0.0));\n" +
                "    float bl = luma(vec2(-1.0, 1.0));\n" +
                "    float b = luma(vec2(0.0, 1.0));\n" +
                "    float br = luma(vec2(1.0, 1.0));\n" +
                "    float gx = (tr + 2.0 * r + br) - (tl + 2.0 * l + bl);\n" +
                "    float gy = (bl + 2.0 * b + br) - (tl + 2.0 * t + tr);\n" +
                "    float edge = clamp(length(vec2(gx, gy)), 0.0, 1.0);\n" +
                "    gl_FragColor = vec4(vec3(edge), 1.0);\n" +
                "}\n";
    }
}
