/*
 * Blurs an image along curved paths traced through a direction field. From each pixel, the shader
 * walks seven steps forward and seven backward, re-reading the direction at every point it lands
 * on. It averages the image colors it passes, with weights that shrink per step. The Java code
 * supplies the shader source and the texel size through the same uniform handling as the other
 * filters in this package.
 */
package e.a.c.a.lab;

import android.opengl.GLES20;
import project.android.imageprocessing.filter.MultiInputFilter;

/**
 * Input 0 is the image that is averaged. Input 1 supplies the direction in its y and z channels,
 * stored in 0..1 and decoded to a move of -1..1 pixels per step.
 */
public final class PointerSmoothFilter extends MultiInputFilter {

    /**
     * Has to equal the uniform name in the shader source. A mismatch leaves one_o_size at zero, so
     * every sample lands on the centre pixel and the output equals the input.
     */
    public final String sizeUniformName = "one_o_size";
    public int sizeUniformLocation;

    public PointerSmoothFilter() {
        super(2);
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        sizeUniformLocation = GLES20.glGetUniformLocation(programHandle, sizeUniformName);
    }

    @Override
    public void passShaderValues() {
        super.passShaderValues();
        // The shader keeps its running offset in pixel units and multiplies it by this reciprocal
        // size at each lookup. For a 640-wide output, an offset of 3 becomes 3/640 of the texture
        // width.
        GLES20.glUniform2f(sizeUniformLocation, 1.0f / width, 1.0f / height);
    }

    @Override
    public String getFragmentShader() {
        // pointer and pointerRBack are updated from the direction read at the last forward and
        // backward sample, so the path bends with the field. With a uniform field of (1, 0), it
        // reduces to samples 1 to 7 pixels left and right. No color weighting is applied.
        // normalizer is 0.5 / (allE + 0.5), which equals 1 / (1 + 2 * allE), the centre weight
        // plus both sides. With these weights, allE is about 6.446, giving about 0.072. Only rgb
        // is accumulated, so alpha stays the centre texel's.
        return "precision highp float;\n" +
                "uniform sampler2D inputImageTexture0;\n" +
                "uniform sampler2D inputImageTexture1;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform vec2 one_o_size;\n" +
                "void main() {\n" +
                "    const float e1 = 0.97938218133124;\n" +
                "    const float e2 = 0.959189457109138;\n" +
                "    const float e3 = 0.939413062813476;\n" +
                "    const float e4 = 0.920044414629323;\n" +
                "    const float e5 = 0.901075105721291;\n" +
                "    const float e6 = 0.882496902584595;\n" +
                "    const float e7 = 0.864301741471364;\n" +
                "    const float allE = e1 + e2 + e3 + e4 + e5 + e6 + e7;\n" +
                "    const float normalizer = 0.5 / (allE + 0.5);\n" +
                "    vec2 textureCoordinate = textureCoordinate;\n" +

                "    vec2 pointer = (texture2D(inputImageTexture1, textureCoordinate).yz * 2.0) - 1.0;\n" +
                "    vec2 pointerRBack = -pointer;\n" +
                "    vec4 acc = texture2D(inputImageTexture0, textureCoordinate);\n" +
                "    vec2 ptrTexCoord = pointer * one_o_size + textureCoordinate;\n" +
                "    vec2 ptrBackTexCoord = pointerRBack * one_o_size + textureCoordinate;\n" +


                "    acc.rgb += e1 * (texture2D(inputImageTexture0, ptrTexCoord).xyz" +
                " + texture2D(inputImageTexture0, ptrBackTexCoord).xyz);\n" +
                "    pointer += (texture2D(inputImageTexture1, ptrTexCoord).yz * 2.0) - 1.0;\n" +
                "    pointerRBack -= (texture2D(inputImageTexture1, ptrBackTexCoord).yz * 2.0) - 1.0;\n" +
                "    ptrTexCoord = pointer * one_o_size + textureCoordinate;\n" +
                "    ptrBackTexCoord = pointerRBack * one_o_size + textureCoordinate;" +


                "    acc.rgb += e2 * (texture2D(inputImageTexture0, ptrTexCoord).xyz " +
                "+ texture2D(inputImageTexture0, ptrBackTexCoord).xyz);\n" +
                "    pointer += (texture2D(inputImageTexture1, ptrTexCoord).yz * 2.0) - 1.0;\n" +
                "    pointerRBack -= (texture2D(inputImageTexture1, ptrBackTexCoord).yz * 2.0) - 1.0;\n" +
                "    ptrTexCoord = pointer * one_o_size + textureCoordinate;\n" +
                "    ptrBackTexCoord = pointerRBack * one_o_size + textureCoordinate;" +


                "    acc.rgb += e3 * (texture2D(inputImageTexture0, ptrTexCoord).xyz " +
                "+ texture2D(inputImageTexture0, ptrBackTexCoord).xyz);\n" +
                "    pointer += (texture2D(inputImageTexture1, ptrTexCoord).yz * 2.0) - 1.0;\n" +
                "    pointerRBack -= (texture2D(inputImageTexture1, ptrBackTexCoord).yz * 2.0) - 1.0;\n" +
                "    ptrTexCoord = pointer * one_o_size + textureCoordinate;\n" +
                "    ptrBackTexCoord = pointerRBack * one_o_size + textureCoordinate;" +


                "    acc.rgb += e4 * (texture2D(inputImageTexture0, ptrTexCoord).xyz " +
                "+ texture2D(inputImageTexture0, ptrBackTexCoord).xyz);\n" +
                "    pointer += (texture2D(inputImageTexture1, ptrTexCoord).yz * 2.0) - 1.0;\n" +
                "    pointerRBack -= (texture2D(inputImageTexture1, ptrBackTexCoord).yz * 2.0) - 1.0;\n" +
                "    ptrTexCoord = pointer * one_o_size + textureCoordinate;\n" +
                "    ptrBackTexCoord = pointerRBack * one_o_size + textureCoordinate;" +


                "    acc.rgb += e5 * (texture2D(inputImageTexture0, ptrTexCoord).xyz " +
                "+ texture2D(inputImageTexture0, ptrBackTexCoord).xyz);\n" +
                "    pointer += (texture2D(inputImageTexture1, ptrTexCoord).yz * 2.0) - 1.0;\n" +
                "    pointerRBack -= (texture2D(inputImageTexture1, ptrBackTexCoord).yz * 2.0) - 1.0;\n" +
                "    ptrTexCoord = pointer * one_o_size + textureCoordinate;\n" +
                "    ptrBackTexCoord = pointerRBack * one_o_size + textureCoordinate;" +


                "    acc.rgb += e6 * (texture2D(inputImageTexture0, ptrTexCoord).xyz " +
                "+ texture2D(inputImageTexture0, ptrBackTexCoord).xyz);\n" +
                "    pointer += (texture2D(inputImageTexture1, ptrTexCoord).yz * 2.0) - 1.0;\n" +
                "    pointerRBack -= (texture2D(inputImageTexture1, ptrBackTexCoord).yz * 2.0) - 1.0;\n" +
                "    ptrTexCoord = pointer * one_o_size + textureCoordinate;\n" +
                "    ptrBackTexCoord = pointerRBack * one_o_size + textureCoordinate;" +


                "    acc.rgb += e7 * (texture2D(inputImageTexture0, ptrTexCoord).xyz " +
                "+ texture2D(inputImageTexture0, ptrBackTexCoord).xyz);\n" +

                "    gl_FragColor = vec4(acc.rgb * normalizer, acc.a);\n" +
                "}\n";
    }
}
