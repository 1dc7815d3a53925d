/*
 * Renders an animated underwater look: the fragment shader mirrors and ripples one band of the
 * frame, lays a moving light pattern over the rest, shifts the red channel slightly, then
 * multiplies everything by an overlay image. The overlay is decoded and uploaded in
 * newTextureReady, replaced when overlayPath changes and deleted in destroy. Each draw,
 * passShaderValues binds it to texture unit 1 and sends elapsed seconds, fixed scale, speed and
 * frequency, and the output size.
 */
package filter.underwater;

import android.opengl.GLES20;
import android.text.TextUtils;

import com.core.glcore.util.FileUtil;
import com.core.glcore.util.ImageUtils;
import com.core.glcore.util.TextureHelper;

import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.input.GLTextureOutputRenderer;

import media.image.DecodedImage;

public final class UnderWaterShaderFilter extends BasicFilter {
    public int iTimeLocation;
    public int maskTextureLocation;
    public int overlayTexture;
    public int heightLocation;
    public String overlayPath = "";
    private String loadedOverlayPath;
    public int frequencyLocation;
    public int scaleLocation;
    public long startTime;
    public int speedLocation;
    public int widthLocation;
    public final String timeUniformName = "iTime";
    public final String scaleUniformName = "scale";
    public final String speedUniformName = "speed";
    public final String frequencyUniformName = "frequency";
    public final String widthUniformName = "width";
    public final String heightUniformName = "height";

    public UnderWaterShaderFilter() {
        // Anchors iTime: 2500 ms after construction the shader sees 2.5.
        startTime = System.currentTimeMillis();
    }

    @Override
    public String getFragmentShader() {
        // F ends at the line break; each use such as F.5)) supplies a scale and the closing
        // brackets, multiplies lightColor.xyw by the matrix in place so each use feeds the next,
        // and returns the distance of the fractional part from 0.5. angle is -pi/4.
        StringBuilder sb = new StringBuilder("#define F length(0.5 - fract(lightColor.xyw = lightColor.xyw * mat3(vec3(-2.0, -1.0, 2.0), vec3(3.0, -2.0, 1.0), vec3(1.0, 2.0, 2.0)) *\nprecision highp float;\nuniform sampler2D inputImageTexture0;\nuniform sampler2D inputImageTexture1;\nvarying vec2 textureCoordinate;\nuniform float iTime;\nuniform float scale;\nuniform float speed;\nuniform float frequency;\nuniform float width;\nuniform float height;\nconst float angle = -0.785398163397448309615660845819875721;\n\n");
        // blend helper functions
        StringBuilder sb2 = new StringBuilder();
        // The max keeps fully transparent pixels from dividing by zero.
        sb2.append("vec4 unpremultiply(vec4 s) {\n   return vec4(s.rgb / max(s.a, 0.00001), s.a);\n}\n");
        sb2.append("\n");
        sb2.append("vec4 premultiply(vec4 s) {\n   return vec4(s.rgb * s.a, s.a);\n}\n");
        sb2.append("\n");
        sb2.append("vec4 normalBlend(vec4 Cb, vec4 Cs) {\n");
        sb2.append("   vec4 dst = premultiply(Cb);\n");
        sb2.append("   vec4 src = premultiply(Cs);\n");
        sb2.append("   return unpremultiply(src + dst * (1.0 - src.a));\n");
        sb2.append("}\n");
        sb2.append("\n");
        sb2.append("vec4 blendBaseAlpha(vec4 Cb, vec4 Cs, vec4 B) {\n   vec4 Cr = vec4((1.0 - Cb.a) * Cs.rgb + Cb.a * clamp(B.rgb, 0.0, 1.0), Cs.a);\n   return normalBlend(Cb, Cr);\n}\n");
        sb2.append("\n");
        sb2.append("float overlayBlendSingleChannel(float b, float s) {\n   return b < 0.5 ? (2.0 * s * b) : (1.0 - 2.0 * (1.0 - b) * (1.0 - s));\n}\n");
        sb2.append("\n");
        sb2.append("vec4 overlayBlend(vec4 Cb, vec4 Cs) {\n");
        sb2.append("   vec4 B = vec4(overlayBlendSingleChannel(Cb.r, Cs.r), overlayBlendSingleChannel(Cb.g, Cs.g), overlayBlendSingleChannel(Cb.b, Cs.b), Cs.a);\n");
        sb2.append("   return blendBaseAlpha(Cb, Cs, B);\n");
        sb2.append("}\n");
        sb.append(sb2.toString());
        sb.append("\n");
        sb.append("vec4 multiplyBlend(vec4 cb, vec4 cs){\n  vec4 B = clamp(vec4(cb.rgb * cs.rgb, cs.a), vec4(0.0), vec4(1.0));\n  return blendBaseAlpha(cb, cs, B);\n}\n");
        sb.append("\n");
        sb.append("void main() {\n");
        // U is the pixel position with y flipped and p scales it so the height spans about scale
        // units, 20 here. R is reassigned below as the wave offset, so it stops holding the size.
        sb.append("    vec2 R = vec2(width, height);\n");
        sb.append("    vec2 U = vec2(textureCoordinate.x, 1.0 - textureCoordinate.y) * R;\n");
        sb.append("    vec2 p = scale * (U + U / R) / R.y;\n");
        // r is the wave amplitude, about 0.82 where U.y is 0 and about 0.30 where U.y equals the
        // height; i.x shifts the phase by frequency per column cell.
        sb.append("    float r = 0.5 * exp(1.0 * (0.5 - U.y / R.y));\n");
        sb.append("    vec2 i = ceil(p);\n");
        sb.append("    R = r * sin(iTime * speed + i.x * frequency + vec2(1.6, 0.0));\n");
        sb.append("    float reflactionY = 0.25;\n");
        sb.append("    float intensity;\n");
        sb.append("    vec2 uv = textureCoordinate;\n");
        sb.append("    vec4 waterColor = vec4(1.0);\n");
        sb.append("    vec4 lightColor = vec4(0.0);\n");
        // Rows with p.y under the wavy line at 5, roughly the first quarter of U.y, are mirrored
        // around reflactionY and rippled: textureCoordinate.y 0.9 gives oy 0.1, uv.y 0.4, then 0.6
        // plus the flipped ripple.
        sb.append("    if ((p - R).y < 5.0) {\n");
        sb.append("        float oy = 1.0 - uv.y;\n");
        sb.append("        uv.y = 2.0 * reflactionY - (1.0 - uv.y);\n");
        sb.append("        uv.y = uv.y + sin(1.0 / (oy - reflactionY) + iTime * 10.0) * 0.03;\n");
        sb.append("        uv.y = 1.0 - uv.y;\n");
        sb.append("        intensity = 0.01;\n");
        sb.append("    } else {\n");
        sb.append("        vec2 p = U;\n");
        // The sin term is multiplied by 0.0, so the factor is 0.5; the inner assignment just
        // leaves iTime * 0.5 in z and w to animate the pattern, and xy becomes U / 400, so (400,
        // 800) gives (1, 2).
        sb.append("        lightColor.xy = p * (sin(lightColor = vec4(iTime * 0.5)).w * 0.0 + 0.5) / 2e2;\n");
        // Three F uses at scales 0.5, 0.4 and 0.3 are combined by min, sharpened by the 7th power
        // times 25 and lifted by a blue-green base; alpha 0.5 makes it a half-strength overlay.
        sb.append("        lightColor = pow(min(min(F.5)), F.4))), F.3))), 7.0) * 25.0 + vec4(0.0, 0.35, 0.5, 1.0);\n");
        sb.append("        lightColor.a = 0.5;\n");
        sb.append("        intensity = 0.005;\n");
        sb.append("    };\n");
        // Only red is sampled at an offset toward -45 degrees, 0.01 in the mirrored band and 0.005
        // elsewhere; 0.01 gives about (0.0071, -0.0071).
        sb.append("    vec2 offset = intensity * vec2(cos(angle), sin(angle));\n");
        sb.append("    vec4 cr = texture2D(inputImageTexture0, uv + offset);\n");
        sb.append("    vec4 cga = texture2D(inputImageTexture0, uv);\n");
        sb.append("    vec4 color = vec4(cr.r, cga.g, cga.b, 1.0) * waterColor;\n");
        // In the mirrored band lightColor has alpha 0, so this returns color unchanged.
        sb.append("    color = overlayBlend(color, lightColor);\n");
        sb.append("    vec4 dst = unpremultiply(texture2D(inputImageTexture1, textureCoordinate));\n");
        sb.append("    gl_FragColor = multiplyBlend(color, dst);\n");
        sb.append("}\n");
        return sb.toString();
    }

    @Override
    public void destroy() {
        super.destroy();
        int i = this.overlayTexture;
        if (i != 0) {
            GLES20.glDeleteTextures(1, new int[]{i}, 0);
            // Reset to 0 so a later frame decodes the overlay again rather than binding a deleted
            // name.
            this.overlayTexture = 0;
        }
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        // Read after the superclass links programHandle; an absent uniform yields -1, which
        // glUniform calls ignore.
        this.maskTextureLocation = GLES20.glGetUniformLocation(this.programHandle, "inputImageTexture1");
        this.iTimeLocation = GLES20.glGetUniformLocation(this.programHandle, this.timeUniformName);
        this.scaleLocation = GLES20.glGetUniformLocation(this.programHandle, this.scaleUniformName);
        this.speedLocation = GLES20.glGetUniformLocation(this.programHandle, this.speedUniformName);
        this.frequencyLocation = GLES20.glGetUniformLocation(this.programHandle, this.frequencyUniformName);
        this.widthLocation = GLES20.glGetUniformLocation(this.programHandle, this.widthUniformName);
        this.heightLocation = GLES20.glGetUniformLocation(this.programHandle, this.heightUniformName);
    }

    @Override
    public void newTextureReady(int texture, GLTextureOutputRenderer frameInfo, boolean newData) {
        // load the overlay image into a texture once per path
        if (this.overlayTexture != 0 && !TextUtils.equals(this.overlayPath, this.loadedOverlayPath)) {
            GLES20.glDeleteTextures(1, new int[]{this.overlayTexture}, 0);
            this.overlayTexture = 0;
        }
        // A missing file leaves overlayTexture at 0, so this check repeats each frame;
        // loadedOverlayPath records which path the current texture came from.
        if (this.overlayTexture == 0 && FileUtil.exist(this.overlayPath)) {
            DecodedImage decodedImage = new DecodedImage();
            ImageUtils.decodeMMCVImage(decodedImage, this.overlayPath);
            this.overlayTexture = TextureHelper.bitmapToTexture(decodedImage);
            this.loadedOverlayPath = this.overlayPath;
        }
        super.newTextureReady(texture, frameInfo, newData);
    }

    @Override
    public void passShaderValues() {
        super.passShaderValues();
        if (this.overlayTexture != 0) {
            // The sampler inputImageTexture1 is pointed at unit 1 to match.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.overlayTexture);
            GLES20.glUniform1i(this.maskTextureLocation, 1);
        }
        // Elapsed wall-clock seconds drive every animated term in the shader.
        GLES20.glUniform1f(this.iTimeLocation, ((float) (System.currentTimeMillis() - this.startTime)) / 1000.0f);
        GLES20.glUniform1f(this.scaleLocation, 20.0f);
        GLES20.glUniform1f(this.speedLocation, 4.0f);
        GLES20.glUniform1f(this.frequencyLocation, 0.05f);
        GLES20.glUniform1f(this.widthLocation, (float) this.width);
        GLES20.glUniform1f(this.heightLocation, (float) this.height);
    }
}
