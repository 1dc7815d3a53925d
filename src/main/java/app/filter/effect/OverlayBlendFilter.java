/*
 * Blends three image layers over the input frame: an overlay layer first, then two soft-light
 * layers. Each layer's strength comes from a float uniform instead of the image's own alpha.
 * setBasePath builds the three layer paths and drops any old textures. newTextureReady decodes
 * each image into a texture while its id is 0. passShaderValues binds the textures to units 1 to 3
 * and uploads the alphas, but only after all three have loaded. setAlphas only stores the values,
 * which are sent on the next passShaderValues, and destroy frees the textures and clears the
 * flags.
 */
package app.filter.effect;

import android.opengl.GLES20;

import com.core.glcore.util.FileUtil;
import com.core.glcore.util.ImageUtils;
import com.core.glcore.util.TextureHelper;

import media.image.DecodedImage;

import java.io.File;

public final class OverlayBlendFilter extends project.android.imageprocessing.filter.BasicFilter {

    //##########################
    // Basic Parameters
    //##########################

    public float overlayAlphaValue; // Custom parameter that is passed to shaderHandle
    public float noiseAlphaValue; // Custom parameter that is passed to shaderHandle
    public float underlayAlphaValue; // Custom parameter that is passed to shaderHandle

    /**
     * Set only when newTextureReady creates a texture, and cleared by setBasePath and destroy.
     * passShaderValues needs all three set before it binds anything.
     */
    public boolean overlayLoaded;
    public boolean noiseLoaded;
    public boolean softLightLoaded;

    /**
     * GL texture names; 0 marks a layer that still has to be loaded from its path.
     */
    public int overlayTexture;
    public int noiseTexture;
    public int softLightTexture;

    public int overlayTextureHandle;
    public int noiseTextureHandle;
    public int softLightTextureHandle;

    public int overlayAlphaHandle;
    public int noiseAlphaHandle;
    public int underlayAlphaHandle;

    /**
     * These must match the uniform names declared in getFragmentShader. A mismatch gives location
     * -1, and GL then ignores the value without an error.
     */
    public final String overlayAlphaUniform = "overlayAlpha"; // Custom parameter name that is passed to shaderHandle
    public final String noiseAlphaUniform = "noiseAlpha"; // Custom parameter name that is passed to shaderHandle
    public final String underlayAlphaUniform = "underlayAlpha"; // Custom parameter name that is passed to shaderHandle

    /**
     * Filled in by setBasePath, and read only while the matching texture is 0.
     */
    public String overlayPath = "";
    public String noisePath = "";
    public String softLightPath = "";

    //=========================
    // Constructor and Destructor
    //=========================
    public OverlayBlendFilter() {
    }

    /**
     * Each texture is deleted on its own, and only if it is nonzero. The ids and flags are then
     * reset so a reused filter reloads from its paths.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (overlayTexture != 0) {
            GLES20.glDeleteTextures(1, new int[] { overlayTexture }, 0);
            overlayTexture = 0;
        }
        if (noiseTexture != 0) {
            GLES20.glDeleteTextures(1, new int[] { noiseTexture }, 0);
            noiseTexture = 0;
        }
        if (softLightTexture != 0) {
            GLES20.glDeleteTextures(1, new int[] { softLightTexture }, 0);
            softLightTexture = 0;
        }
        overlayLoaded = noiseLoaded = softLightLoaded = false;
    }

    //##########################
    // Custom Public Field Functions
    //##########################
    public final void setAlphas(float overlayAlpha, float noiseAlpha, float underlayAlpha) {
        // The values are not clamped and reach the shader unchanged each frame once the layers are
        // loaded. Each value becomes its layer's source alpha: 0 leaves the color underneath
        // unchanged, and 1 applies the full blend result when the backdrop is opaque.
        overlayAlphaValue = overlayAlpha;
        noiseAlphaValue = noiseAlpha;
        underlayAlphaValue = underlayAlpha;
    }

    //##########################
    // Open GL Shading Language
    //##########################
    @Override
    public String getFragmentShader() {
        // Fixed to true, so the premultiplied normalBlend below is the version compiled into the
        // shader.
        final boolean enable_premultiply_alpha = true;

        final StringBuilder fragmentShader = new StringBuilder("" +
                        "precision highp float;\n" +
                "uniform sampler2D inputImageTexture0;\n" +
                "uniform sampler2D inputImageTexture1;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "uniform sampler2D inputImageTexture3;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform float overlayAlpha;\n" +
                "uniform float noiseAlpha;\n" +
                "uniform float underlayAlpha;\n" +
                "\n");

        // Premultiply alpha function
        fragmentShader.append("vec4 premultiply(vec4 s) {\n")
                .append("   return vec4(s.rgb * s.a, s.a);\n")
                .append("}\n").append("\n");
        // Unpremultiply alpha function
        fragmentShader.append("vec4 unpremultiply(vec4 s) {\n")
                .append("   return vec4(s.rgb / max(s.a, 0.00001), s.a);\n")
                .append("}\n").append("\n");

        // Normal blending equations
        if (enable_premultiply_alpha) {
            // Source-over in premultiplied form: src + dst * (1 - src.a), then divided back by
            // alpha. The max(s.a, 0.00001) in unpremultiply stops a fully transparent result from
            // dividing by zero. Example: opaque red dst (1,0,0,1) under src (0,0,1,0.5) gives
            // premultiplied (0,0,0.5,0.5) + (0.5,0,0,0.5) = (0.5,0,0.5,1).
            fragmentShader
            .append("vec4 normalBlend(vec4 Cb, vec4 Cs) {\n")
            .append("   vec4 dst = premultiply(Cb);\n")
            .append("   vec4 src = premultiply(Cs);\n")
            .append("   return unpremultiply(src + dst * (1.0 - src.a));\n")
            .append("}\n").append("\n");

        } else {
            fragmentShader
            .append("vec4 normalBlend(vec4 Cb, vec4 Cs) {\n")
            .append("   vec4 dst = Cb;\n")
            .append("   vec4 src = Cs;\n")
            .append("   return src + dst * (1.0 - src.a);\n")
            .append("}\n").append("\n");
        }

        // Where the backdrop is transparent (Cb.a 0), the layer's own color is used. Where it is
        // opaque, the blend result B is used, clamped to 0..1, with a linear mix in between. The
        // result keeps the layer's alpha and is then composited over Cb with normalBlend.
        fragmentShader
                .append("vec4 blendBaseAlpha(vec4 Cb, vec4 Cs, vec4 B) {\n")
                .append("   vec4 Cr = vec4((1.0 - Cb.a) * Cs.rgb + Cb.a * clamp(B.rgb, 0.0, 1.0), Cs.a);\n")
                .append("   return normalBlend(Cb, Cr);\n")
                .append("}\n").append("\n");

        // Overlay Blending
        fragmentShader.append("float overlayBlendSingleChannel(float b, float s) {\n")
                .append("   return b < 0.5 ? (2.0 * s * b) : (1.0 - 2.0 * (1.0 - b) * (1.0 - s));\n")
                .append("}\n").append("\n");
        // The per-channel rule above multiplies when the backdrop is below 0.5 and screens
        // otherwise. Examples: b 0.3, s 0.6 gives 0.36, and b 0.8, s 0.6 gives 1 - 2*0.2*0.4 =
        // 0.84. overlayBlend applies it to r, g and b and keeps the layer's alpha.
        fragmentShader.append("vec4 overlayBlend(vec4 Cb, vec4 Cs) {\n")
                .append("   vec4 B = vec4(overlayBlendSingleChannel(Cb.r, Cs.r), " +
                        "overlayBlendSingleChannel(Cb.g, Cs.g), " +
                        "overlayBlendSingleChannel(Cb.b, Cs.b), Cs.a);\n")
                .append("   return blendBaseAlpha(Cb, Cs, B);\n")
                .append("}\n").append("\n");

        // Soft Light Blending
        fragmentShader
                .append("float softLightBlendSingleChannelD(float b) {\n")
                .append("   return b <= 0.25 ? (((16.0 * b - 12.0) * b + 4.0) * b): sqrt(b);\n")
                .append("}\n").append("\n");
        // For s below 0.5 the backdrop is darkened by (1 - 2s) * b * (1 - b); otherwise it is
        // lightened toward D(b). D is a cubic up to 0.25 and sqrt above it, and both give 0.5 at b
        // = 0.25. Examples: b 0.25, s 0.75 gives 0.25 + 0.5 * 0.25 = 0.375, and s = 0.5 leaves b
        // unchanged.
        fragmentShader
                .append("float softLightBlendSingleChannel(float b, float s) {\n")
                .append("   return s < 0.5 ? (b - (1.0 - 2.0 * s) * b * (1.0 - b)) : " +
                        "(b + (2.0 * s - 1.0) * (softLightBlendSingleChannelD(b) - b));\n")
                .append("}\n").append("\n");
        fragmentShader.append("vec4 softLightBlend(vec4 Cb, vec4 Cs) {\n")
                .append("   vec4 B = vec4(softLightBlendSingleChannel(Cb.r, Cs.r), " +
                        "softLightBlendSingleChannel(Cb.g, Cs.g), " +
                        "softLightBlendSingleChannel(Cb.b, Cs.b), Cs.a);\n")
                .append("   return blendBaseAlpha(Cb, Cs, B);\n")
                .append("}\n").append("\n");

        // Every layer is sampled at the input's own coordinate, so each layer image is stretched
        // over the whole frame, whatever its size.
        fragmentShader
                .append("void main() {\n")
                .append("    vec4 color = texture2D(inputImageTexture0, textureCoordinate);\n");
        // Each layer's sampled alpha is replaced by its uniform, so any transparency inside the
        // image files has no effect; only their rgb is used.
        fragmentShader.append("    vec4 overlayColor = texture2D(inputImageTexture1, textureCoordinate);\n")
                .append("    vec4 noiseColor = texture2D(inputImageTexture2, textureCoordinate);\n")
                .append("    vec4 softlightColor = texture2D(inputImageTexture3, textureCoordinate);\n")
                .append("    overlayColor.a = overlayAlpha;\n");
        // Order matters: overlay first, then the noise layer soft-lit onto that result, then the
        // third layer soft-lit on top. Each step's alpha comes from normalBlend.
        fragmentShader.append("    noiseColor.a = noiseAlpha;\n")
                .append("    softlightColor.a = underlayAlpha;\n")
                .append("    color = overlayBlend(color, overlayColor);\n")
                .append("    color = softLightBlend(color, noiseColor);\n");
        fragmentShader
                .append("    color = softLightBlend(color, softlightColor);\n")
                .append("    gl_FragColor = color;\n")
                .append("}\n");

        return fragmentShader.toString();
    }

    /**
     * This calls GL, so it must run while the filter's GL context is current. The flags are
     * cleared first so passShaderValues binds nothing until newTextureReady has reloaded all three
     * layers.
     */
    public final void setBasePath(String path) {
        overlayLoaded = false;
        noiseLoaded = false;
        softLightLoaded = false;

        // For base "b" this gives "b/overlays/1.Overlay.png", "b/overlays/2.SoftLight.png" for the
        // noise layer, and "b/overlays/3.SoftLight.png".
        overlayPath = new StringBuilder().append(path).append(File.separator).append("overlays/1.Overlay.png").toString();
        noisePath = path + File.separator + "overlays/2.SoftLight.png";
        softLightPath = path + File.separator + "overlays/3.SoftLight.png";

        // Old textures are deleted and ids are zeroed so the next newTextureReady loads from the
        // new paths. The flags above stop binding until all three have loaded.
        GLES20.glDeleteTextures(3, new int[] { overlayTexture, noiseTexture, softLightTexture }, 0);
        overlayTexture = 0;
        noiseTexture = 0;
        softLightTexture = 0;
    }

    //=========================
    // Shader Handles
    //=========================
    @Override
    public void initShaderHandles() {
        // super runs first so programHandle is ready; the three layer samplers are then found by
        // their literal names in the shader.
        super.initShaderHandles();
        overlayTextureHandle = GLES20.glGetUniformLocation(programHandle, "inputImageTexture1");
        noiseTextureHandle = GLES20.glGetUniformLocation(programHandle, "inputImageTexture2");
        softLightTextureHandle = GLES20.glGetUniformLocation(programHandle, "inputImageTexture3");

        // Pass in custom args for shaderHandle here
        overlayAlphaHandle = GLES20.glGetUniformLocation(programHandle, overlayAlphaUniform);
        noiseAlphaHandle = GLES20.glGetUniformLocation(programHandle, noiseAlphaUniform);
        underlayAlphaHandle = GLES20.glGetUniformLocation(programHandle, underlayAlphaUniform);
    }

    /**
     * A layer is decoded and uploaded only while its id is 0 and its file exists. A missing file
     * is checked again every frame, and a loaded layer is not read again until setBasePath or
     * destroy clears its id.
     */
    @Override
    public void newTextureReady(int texture, project.android.imageprocessing.input.GLTextureOutputRenderer info, boolean newData) {
        if (overlayTexture == 0) {
            if (FileUtil.exist(overlayPath)) {
                // Load image
                DecodedImage bitmap = new DecodedImage();
                ImageUtils.decodeMMCVImage(bitmap, overlayPath);
                overlayTexture = TextureHelper.bitmapToTexture(bitmap);
                overlayLoaded = true;
            }
        }

        if (noiseTexture == 0) {
            if (FileUtil.exist(noisePath)) {
                // Load image
                DecodedImage bitmap = new DecodedImage();
                ImageUtils.decodeMMCVImage(bitmap, noisePath);
                noiseTexture = TextureHelper.bitmapToTexture(bitmap);
                noiseLoaded = true;
            }
        }

        if (softLightTexture == 0) {
            if (FileUtil.exist(softLightPath)) {
                // Load image
                DecodedImage bitmap = new DecodedImage();
                ImageUtils.decodeMMCVImage(bitmap, softLightPath);
                softLightTexture = TextureHelper.bitmapToTexture(bitmap);
                softLightLoaded = true;
            }
        }

        super.newTextureReady(texture, info, newData);
    }

    @Override
    public void passShaderValues() {
        super.passShaderValues();
        // If any one of the three layers is missing, nothing custom is bound or set for this
        // frame.
        if (overlayLoaded && noiseLoaded && softLightLoaded) {
            // Pass in custom texture for shaderHandle here
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1 + 0);
            // Units 1 to 3 hold the layers, leaving unit 0 to inputImageTexture0. Each sampler
            // uniform is set to the unit that was just activated.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, overlayTexture);
            GLES20.glUniform1i(overlayTextureHandle, 1);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1 + 1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, noiseTexture);
            GLES20.glUniform1i(noiseTextureHandle, 2);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1 + 2);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, softLightTexture);
            GLES20.glUniform1i(softLightTextureHandle, 3);

            // Pass in custom args for shaderHandle here
            GLES20.glUniform1f(overlayAlphaHandle, overlayAlphaValue);
            // The alphas are uploaded on every frame, so a setAlphas call takes effect on the next
            // draw without reloading any texture.
            GLES20.glUniform1f(noiseAlphaHandle, noiseAlphaValue);
            GLES20.glUniform1f(underlayAlphaHandle, underlayAlphaValue);
        }
    }
}
