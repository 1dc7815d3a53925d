/*
 * Lays three displaced copies of the input frame over it, each with a color split: red and blue
 * are sampled on either side along a diagonal. The effect is strongest at the image center and is
 * held back wherever a mask image is bright. setBasePath points maskPath at mask2.png under a base
 * folder. newTextureReady turns that file into a texture once. passShaderValues binds it to unit 1
 * and sets center and ratio, and does none of this until the mask has loaded.
 */
package app.filter.effect;

import android.opengl.GLES20;

import com.core.glcore.util.FileUtil;
import com.core.glcore.util.ImageUtils;
import com.core.glcore.util.TextureHelper;

import media.image.DecodedImage;

import java.io.File;

public final class RgbShiftFilter extends project.android.imageprocessing.filter.BasicFilter {

    //##########################
    // Basic Parameters
    //##########################
    public boolean maskLoaded;
    public int maskTexture;
    public int maskTextureHandle;
    public int centerHandle;
    public int ratioHandle;

    public final String centerUniform = "center";
    public final String ratioUniform = "ratio";

    /**
     * Read only while maskTexture is 0, so a new path set after the mask has loaded takes effect
     * only once destroy has cleared the texture.
     */
    public String maskPath = "";

    //=========================
    // Constructor and Destructor
    //=========================
    public RgbShiftFilter() {
    }

    /**
     * Base resources are released first. The mask is deleted only if it exists, and the id and
     * flag are reset so a later frame can load it again.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (maskTexture != 0) {
            GLES20.glDeleteTextures(1, new int[] { maskTexture }, 0);
            maskTexture = 0;
        }
        maskLoaded = false;
    }

    //##########################
    // Open GL Shading Language
    //##########################
    @Override
    public String getFragmentShader() {
        final StringBuilder fragmentShader = new StringBuilder("" +
                        "precision highp float;\n" +
                "uniform sampler2D inputImageTexture0;\n" +
                "uniform sampler2D inputImageTexture1;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform vec2 center;\n" +
                "uniform float ratio;\n" +
                "\n");

        // The angle is -π/4, so the offset is intensity * (0.707, -0.707). Red is sampled at Pos +
        // offset, blue at Pos - offset, and green and alpha at Pos itself. With ra 0, Pos is uv +
        // (center - point), as in the other mapping filters.
        fragmentShader.append("" +
                        "vec4 mappingWithRGBShifting(sampler2D inputTexture, float intensity, float backgroundMask, " +
                        "vec2 textureCoordinate,                vec4 strColor, vec2 point, vec2 center, float fAplha, float ra) {\n")
                .append("   const float angle = -.785398163397448309615660845819875721;\n")
                .append("   vec2 dir = point - textureCoordinate;\n")
                .append("   vec2 Pos = center - dir;\n")
                .append("   Pos -= dir * ra;\n" +
                        "   vec2 offset = intensity * vec2(cos(angle), sin(angle));\n")
                .append("   vec4 cr = texture2D(inputTexture, Pos + offset);\n")
                .append("   vec4 cga = texture2D(inputTexture, Pos);\n")
                .append("   vec4 cb = texture2D(inputTexture, Pos - offset);\n")
                .append("   vec4 endColor = vec4(cr.r, cga.g, cb.b, cga.a);\n")
                // 中心焦点计算
                .append("   float d = (1.0 - (distance(Pos, vec2(0.5, 0.5)) * 2.0));\n")
                // backgroundMask = 1 - inputImageTexture1.r
                .append("   strColor = mix(strColor, endColor, min(backgroundMask * d, fAplha));\n");
        // The weight d is 1 at (0.5, 0.5) and 0 at a distance of 0.5 from it; for example it is
        // 0.4 at distance 0.3. It is multiplied by backgroundMask and capped at fAplha, and that
        // decides how much of the split copy replaces strColor.
        fragmentShader.append("   return strColor;\n")
                .append("}\n").append("\n");

        // The mask's red channel is inverted, so white mask areas get no effect. The mask is read
        // at the unshifted textureCoordinate, while the copies are read at shifted positions.
        fragmentShader.append("" +
                "void main() {\n")
                .append("    vec4 color = texture2D(inputImageTexture0, textureCoordinate);\n")
                .append("    float maskColor = 1.0 - texture2D(inputImageTexture1, textureCoordinate).r;\n")
                .append("    vec2 newPoint = center + vec2(-0.07, -0.1);\n");
        // With ratio 0, each call shifts its copy by center - newPoint: first (0.07, 0.1), then
        // (-0.05, 0.04), then (0.03, -0.08). Their split intensities are 0.02, 0.005 and 0.01.
        // Each call mixes over the previous result but samples the original frame.
        fragmentShader
                .append("    color = mappingWithRGBShifting(inputImageTexture0, 0.02, maskColor, " +
                        "textureCoordinate, color, newPoint, center, 1.0, ratio);\n")
                .append("    newPoint = center + vec2(0.05, -0.04);\n")
                .append("    color = mappingWithRGBShifting(inputImageTexture0, 0.005, maskColor, " +
                        "textureCoordinate, color, newPoint, center, 1.0, ratio);\n")
                .append("    newPoint = center + vec2(-0.03, 0.08);\n");
        fragmentShader
                .append("    color = mappingWithRGBShifting(inputImageTexture0, 0.01, maskColor, " +
                        "textureCoordinate, color, newPoint, center, 1.0, ratio);\n")
                .append("    gl_FragColor = color;\n")
                .append("}\n");

        return fragmentShader.toString();
    }

    /**
     * For base "b" this gives "b/mask2.png". It only stores the path: it makes no GL calls and
     * does not reset maskTexture or maskLoaded.
     */
    public final void setBasePath(String path) {
        maskPath = new StringBuilder().append(path).append(File.separator).append("mask2.png").toString();
    }
    //=========================
    // Shader Handles
    //=========================
    @Override
    public void initShaderHandles() {
        // super runs first so programHandle is set; the mask sampler is then found by its literal
        // name in the shader.
        super.initShaderHandles();
        maskTextureHandle = GLES20.glGetUniformLocation(programHandle, "inputImageTexture1");

        // Pass in custom args for shaderHandle here
        centerHandle = GLES20.glGetUniformLocation(programHandle, centerUniform);
        ratioHandle = GLES20.glGetUniformLocation(programHandle, ratioUniform);
    }

    /**
     * The mask is decoded and uploaded only while maskTexture is 0 and the file exists. If the
     * file is missing, it is checked again every frame.
     */
    @Override
    public void newTextureReady(int texture, project.android.imageprocessing.input.GLTextureOutputRenderer info, boolean newData) {
        // Load mask
        if (maskTexture == 0) {
            if (FileUtil.exist(maskPath)) {
                DecodedImage bitmap = new DecodedImage();
                ImageUtils.decodeMMCVImage(bitmap, maskPath);
                maskTexture = TextureHelper.bitmapToTexture(bitmap);
                maskLoaded = true;
            }
        }

        super.newTextureReady(texture, info, newData);
    }

    @Override
    public void passShaderValues() {
        super.passShaderValues();

        // Until the mask has loaded, nothing custom is set, including center and ratio.
        if (!maskLoaded) {
            return;
        }

        // Unit 1 holds the mask, leaving unit 0 to inputImageTexture0, and the sampler is set to
        // the same unit number.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTexture);
        GLES20.glUniform1i(maskTextureHandle, 1);

        // These are fixed values: center (0.5, 0.5) and ratio 0 give exactly the shift amounts
        // described in getFragmentShader.
        GLES20.glUniform2f(centerHandle, 0.5f, 0.5f);
        GLES20.glUniform1f(ratioHandle, 0.0f);
    }
}
