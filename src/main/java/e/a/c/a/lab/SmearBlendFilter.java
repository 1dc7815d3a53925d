/*
 * Two-input blend whose first texture packs a weight in x and a 2D step in yz. It traces that step
 * forward and backward from each pixel, sums decaying weights along both paths, and darkens the
 * second texture by the result. The step is in pixels: passShaderValues sends the reciprocal of
 * the filter size so the shader can turn steps into texture coordinate offsets. Alpha of the
 * second texture passes through unchanged.
 */
package e.a.c.a.lab;

import android.opengl.GLES20;

public final class SmearBlendFilter extends project.android.imageprocessing.filter.MultiInputFilter {

    /**
     * Location of one_o_size, filled by initShaderHandles after the superclass has built the
     * program.
     */
    public int uniformLocation;

    public final String uniformName = "one_o_size";

    /**
     * Two inputs: texture 0 supplies weights and steps, and texture 1 is the image being darkened.
     */
    public SmearBlendFilter() {
        super(2);
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        this.uniformLocation = GLES20.glGetUniformLocation(programHandle, this.uniformName);
    }

    /**
     * Sends (1 / width, 1 / height); with a zero width or height, Java float division gives
     * Infinity rather than throwing.
     */
    @Override
    public void passShaderValues() {
        super.passShaderValues();
        GLES20.glUniform2f(this.uniformLocation, 1.0f / width, 1.0f / height);
    }

    /**
     * Each step decodes yz from 0..1 into -1..1 and adds it to a running offset, following texture
     * 0's own steps along the path. Nine forward and nine backward samples are weighted e1 to e9,
     * each about 0.9856 times the previous, and allE is their sum.
     */
    @Override
    public String getFragmentShader() {
        // The highest acc is 1 + 2 * allE, and normalizer is 0.5 / (allE + 0.5), so the normalized
        // value ends in 0..1. With a = 1 - finale, red is scaled by 1 - a³ and green and blue by 1
        // - a²: finale 1 leaves the image unchanged, finale 0 makes it black, and finale 0.5 gives
        // 0.875 and 0.75.
        return "precision highp float;\n" +
                "uniform sampler2D inputImageTexture0;\n" +
                "uniform sampler2D inputImageTexture1;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform vec2 one_o_size;\n" +
                "void main() {\n" +
                "    const float e1 = 0.985636560140371;\n" +
                "    const float e2 = 0.971479428685342;\n" +
                "    const float e3 = 0.957525642336553;\n" +
                "    const float e4 = 0.943772280358799;\n" +
                "    const float e5 = 0.93021646396868;\n" +
                "    const float e6 = 0.916855355732029;\n" +
                "    const float e7 = 0.903686158969993;\n" +
                "    const float e8 = 0.890706117173648;\n" +
                "    const float e9 = 0.87791251342702;\n" +
                "    const float allE = 8.377790520792435;\n" +
                "    const float allE05 = allE + 0.5;\n" +
                "    const float normalizer = 0.5 / allE05;    vec2 textureCoordinate = textureCoordinate;\n" +
                "    vec4 texel = texture2D(inputImageTexture0, textureCoordinate);\n" +
                "    vec2 pointer = texel.yz * 2.0 - 1.0;\n" +
                "    vec2 pointerRBack = -pointer;\n" +
                "    float acc = texel.x;;\n" +
                "    vec4 texelPtr = texture2D(inputImageTexture0, pointer * one_o_size + textureCoordinate);\n" +
                "    vec4 texelPtrBack = texture2D(inputImageTexture0, pointerRBack * one_o_size + textureCoordinate);\n" +
                "    acc += (e1 * (texelPtr.x + texelPtrBack.x));\n" +
                "    pointer += (texelPtr.yz * 2.0 - 1.0);\n" +
                "    pointerRBack += -(texelPtrBack.yz * 2.0 - 1.0);\n" +
                "    texelPtr = texture2D(inputImageTexture0, pointer * one_o_size + textureCoordinate);\n" +
                "    texelPtrBack = texture2D(inputImageTexture0, pointerRBack * one_o_size + textureCoordinate);\n" +
                "    acc += (e2 * (texelPtr.x + texelPtrBack.x));\n" +
                "    pointer += (texelPtr.yz * 2.0 - 1.0);\n" +
                "    pointerRBack += -(texelPtrBack.yz * 2.0 - 1.0);\n" +
                "    texelPtr = texture2D(inputImageTexture0, pointer * one_o_size + textureCoordinate);\n" +
                "    texelPtrBack = texture2D(inputImageTexture0, pointerRBack * one_o_size + textureCoordinate);\n" +
                "    acc += (e3 * (texelPtr.x + texelPtrBack.x));\n" +
                "    pointer += (texelPtr.yz * 2.0 - 1.0);\n" +
                "    pointerRBack += -(texelPtrBack.yz * 2.0 - 1.0);\n" +
                "    texelPtr = texture2D(inputImageTexture0, pointer * one_o_size + textureCoordinate);\n" +
                "    texelPtrBack = texture2D(inputImageTexture0, pointerRBack * one_o_size + textureCoordinate);\n" +
                "    acc += (e4 * (texelPtr.x + texelPtrBack.x));\n" +
                "    pointer += (texelPtr.yz * 2.0 - 1.0);\n" +
                "    pointerRBack += -(texelPtrBack.yz * 2.0 - 1.0);\n" +
                "    texelPtr = texture2D(inputImageTexture0, pointer * one_o_size + textureCoordinate);\n" +
                "    texelPtrBack = texture2D(inputImageTexture0, pointerRBack * one_o_size + textureCoordinate);\n" +
                "    acc += (e5 * (texelPtr.x + texelPtrBack.x));\n" +
                "    pointer += (texelPtr.yz * 2.0 - 1.0);\n" +
                "    pointerRBack += -(texelPtrBack.yz * 2.0 - 1.0);\n" +
                "    texelPtr = texture2D(inputImageTexture0, pointer * one_o_size + textureCoordinate);\n" +
                "    texelPtrBack = texture2D(inputImageTexture0, pointerRBack * one_o_size + textureCoordinate);\n" +
                "    acc += (e6 * (texelPtr.x + texelPtrBack.x));\n" +
                "    pointer += (texelPtr.yz * 2.0 - 1.0);\n" +
                "    pointerRBack += -(texelPtrBack.yz * 2.0 - 1.0);\n" +
                "    texelPtr = texture2D(inputImageTexture0, pointer * one_o_size + textureCoordinate);\n" +
                "    texelPtrBack = texture2D(inputImageTexture0, pointerRBack * one_o_size + textureCoordinate);\n" +
                "    acc += (e7 * (texelPtr.x + texelPtrBack.x));\n" +
                "    pointer += (texelPtr.yz * 2.0 - 1.0);\n" +
                "    pointerRBack += -(texelPtrBack.yz * 2.0 - 1.0);\n" +
                "    texelPtr = texture2D(inputImageTexture0, pointer * one_o_size + textureCoordinate);\n" +
                "    texelPtrBack = texture2D(inputImageTexture0, pointerRBack * one_o_size + textureCoordinate);\n" +
                "    acc += (e8 * (texelPtr.x + texelPtrBack.x));\n" +
                "    pointer += (texelPtr.yz * 2.0 - 1.0);\n" +
                "    pointerRBack += -(texelPtrBack.yz * 2.0 - 1.0);\n" +
                "    texelPtr = texture2D(inputImageTexture0, pointer * one_o_size + textureCoordinate);\n" +
                "    texelPtrBack = texture2D(inputImageTexture0, pointerRBack * one_o_size + textureCoordinate);\n" +
                "    acc += (e9 * (texelPtr.x + texelPtrBack.x));\n" +
                "    float finale = smoothstep(0.0, 0.8, acc * normalizer);\n" +
                "    vec4 composite = texture2D(inputImageTexture1, textureCoordinate);\n" +
                "    float overlayeralfa = 1.0 - finale;\n" +
                "    float overlayeralfa2 = overlayeralfa * overlayeralfa;\n" +
                "    composite.xyz *= (1.0 - vec3(overlayeralfa2 * overlayeralfa, overlayeralfa2, overlayeralfa2));\n" +
                "    gl_FragColor = composite;\n" +
                "}\n";
    }
}
