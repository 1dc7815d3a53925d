/*
 * Recolors the lips. Over the filtered lip triangles, the fragment shader maps each input color
 * through a square-tiled color lookup table. It limits the effect with the mask's red channel and
 * with a color-burn term built from the pixel's green and blue. When blend is 1.0, it also merges
 * a fourth texture using multiply, overlay or normal blending. Each image path has a dirty flag;
 * beforeDraw uses these to decode images into GL textures and rebuild coordinates. bindLocations
 * caches uniform locations once per program, and bindTextures uploads the current field values on
 * every draw. intensity, set through setValue, scales both the lookup and the final blend.
 */
package app.filter.eyeblend;

import android.opengl.GLES20;
import android.text.TextUtils;

import com.core.glcore.util.ImageUtils;
import com.core.glcore.util.TextureHelper;
import com.talvetra.doki.media.entity.FaceParameter;
import com.talvetra.doki.media.entity.LandMarksEntity;

import java.util.Objects;

import face.mesh.FaceMeshUtils;
import e.a.c.a.filter.FaceListener;
import e.a.c.a.filter.FloatSetter;
import e.a.c.a.filter.IndexedGlFilter;
import media.image.DecodedImage;

/**
 * LipStickFilter应用口红滤镜
 */
public final class LipStickFilter extends IndexedGlFilter
        implements FaceListener, FloatSetter {

    /**
     * GLSL lookup in a LUT laid out as a square grid of tiles, one per blue level; for dimension
     * 64 the grid is 8 by 8, blue 0.5 gives blueColor 31.5, and tiles 31 (x 7, y 3) and 32 (x 0, y
     * 4) are sampled at red/green positions inset by half a texel, then mixed 50/50 by
     * fract(blueColor) and faded from the input by intensity.
     */
    private static final String colorLookup2DSquareLUT =
            "vec4 colorLookup2DSquareLUT(vec4 color, int dimension, float intensity, sampler2D lutTexture, float width, float height) {\n   float x = sqrt(float(dimension));\n   int row = int(floor(x + 0.5));\n   float blueColor = color.b * float(dimension - 1);\n   ivec2 quad1;\n   quad1.y = int(floor(floor(blueColor) / float(row)));\n   quad1.x = int(floor(blueColor) - float(quad1.y * row));\n   ivec2 quad2;\n   quad2.y = int(floor(ceil(blueColor) / float(row)));\n   quad2.x = int(ceil(blueColor) - float(quad2.y * row));\n   vec2 texPos1;\n   texPos1.x = (float(quad1.x) * (1.0/float(row))) + 0.5/width + ((1.0/float(row) - 1.0/width) * color.r);\n   texPos1.y = (float(quad1.y) * (1.0/float(row))) + 0.5/height + ((1.0/float(row) - 1.0/height) * color.g);\n   vec2 texPos2;\n   texPos2.x = (float(quad2.x) * (1.0/float(row))) + 0.5/width + ((1.0/float(row) - 1.0/width) * color.r);\n   texPos2.y = (float(quad2.y) * (1.0/float(row))) + 0.5/height + ((1.0/float(row) - 1.0/height) * color.g);\n   vec4 newColor1 = texture2D(lutTexture, texPos1);\n   vec4 newColor2 = texture2D(lutTexture, texPos2);\n   vec4 newColor = mix(newColor1, newColor2, float(fract(blueColor)));\n   vec4 finalColor = mix(color, vec4(newColor.rgb, color.a), intensity);\n   return finalColor;\n}\n";

    /**
     * The max keeps a zero alpha from dividing by zero.
     */
    private static final String UNPREMULTIPLY =
            "vec4 unpremultiply(vec4 s) {\n   return vec4(s.rgb / max(s.a, 0.00001), s.a);\n}\n";

    private static final String PREMULTIPLY =
            "vec4 premultiply(vec4 s) {\n   return vec4(s.rgb * s.a, s.a);\n}\n";

    /**
     * Source-over compositing done on premultiplied colors, with the result converted back to
     * straight alpha.
     */
    private static final String NORMAL_BLEND_PREMULTIPLIED =
            "vec4 normalBlend(vec4 Cb, vec4 Cs) {\n   vec4 dst = premultiply(Cb);\n   vec4 src = premultiply(Cs);\n   return unpremultiply(src + dst * (1.0 - src.a));\n}\n";

    /**
     * Where the backdrop is opaque, the source color is replaced by the blend result B; where it
     * is transparent, the raw source color is kept; the mix is then composited over the backdrop.
     */
    private static final String BASE_ALPHA =
            "vec4 blendBaseAlpha(vec4 Cb, vec4 Cs, vec4 B) {\n   vec4 Cr = vec4((1.0 - Cb.a) * Cs.rgb + Cb.a * clamp(B.rgb, 0.0, 1.0), Cs.a);\n   return normalBlend(Cb, Cr);\n}\n";

    private static final String MULTIPLY =
            "vec4 multiplyBlend(vec4 cb, vec4 cs){\n  vec4 B = clamp(vec4(cb.rgb * cs.rgb, cs.a), vec4(0.0), vec4(1.0));\n  return blendBaseAlpha(cb, cs, B);\n}\n";

    /**
     * Per channel, a dark backdrop (below 0.5) gives a doubled multiply and a light one gives a
     * screen-like result; b 0.25 and s 0.5 give 0.25.
     */
    private static final String OVERLAY_BLEND_SINGLE_CHANNEL =
            "float overlayBlendSingleChannel(float b, float s) {\n   return b < 0.5 ? (2.0 * s * b) : (1.0 - 2.0 * (1.0 - b) * (1.0 - s));\n}\n";

    private static final String OVERLAY_BLEND =
            "vec4 overlayBlend(vec4 Cb, vec4 Cs) {\n   vec4 B = vec4(overlayBlendSingleChannel(Cb.r, Cs.r), overlayBlendSingleChannel(Cb.g, Cs.g), overlayBlendSingleChannel(Cb.b, Cs.b), Cs.a);\n   return blendBaseAlpha(Cb, Cs, B);\n}\n";

    /**
     * Two special cases keep the division from running with f at 0; otherwise, for example, b 0.5
     * and f 0.8 give 1 - 0.625 = 0.375.
     */
    private static final String COLOR_BURN_BLEND_SINGLE_CHANNEL =
            "float colorBurnBlendSingleChannel(float b, float f) {\n   if (b == 1.0) {\n       return 1.0;\n   } else if (f == 0.0) {\n       return 0.0;\n   } else {\n       return 1.0 - min(1.0, (1.0 - b) / f);\n   }\n}\n";

    private static final String COLOR_BURN_BLEND =
            "vec4 colorBurnBlend(vec4 Cb, vec4 Cs) {\n   vec4 B = vec4(colorBurnBlendSingleChannel(Cb.r, Cs.r), colorBurnBlendSingleChannel(Cb.g, Cs.g), colorBurnBlendSingleChannel(Cb.b, Cs.b), Cs.a);\n   return blendBaseAlpha(Cb, Cs, B);\n}\n";

    public FaceParameter faceParameter;

    /**
     * Set through setValue and uploaded in bindTextures on every draw; the shader uses it times
     * 0.8 for the LUT and at full value for the optional blend.
     */
    public float intensity;

    public int intensityLocation;
    /**
     * Each *Name string must match a uniform declared in getFragmentShader; bindLocations resolves
     * it into the matching *Location field, and an unmatched name yields location -1, which GL
     * ignores on upload.
     */
    public final String intensityName = "intensity";

    public int firstTextureId;
    public int lutTextureId;
    public int secondTextureId;
    public String firstImagePath;
    public String lutPath;
    public String secondImagePath;
    /**
     * Setting a flag to true while its texture exists makes the next beforeDraw decode that path
     * again into the same texture name; beforeDraw clears the flag after loading.
     */
    public boolean firstDirty;
    public boolean lutDirty;
    public boolean secondDirty;

    public int blendModeLocation;
    public final String blendModeName = "blendMode";
    /**
     * 1 selects multiply and 2 selects overlay; any other value uses normal blending; it has an
     * effect only when blend is 1.0.
     */
    public int blendMode;

    public int lutDimensionLocation;
    public final String lutDimensionName = "LUTDimension";
    public int lutDimension;

    public int widthLocation;
    public final String widthName = "width";
    /**
     * Pixel size of the last decoded LUT image, sent to the shader for its half-texel insets.
     */
    public float width2;

    public int heightLocation;
    public final String heightName = "height";
    public float height2;

    public int blendLocation;
    public final String blendName = "blend";
    /**
     * The fourth texture is merged only when this equals exactly 1.0.
     */
    public float blend;

    public LipStickFilter() {
        super(lipIndices(), 4, 2);
    }

    /**
     * Static because it runs in the constructor's super call; it gets the lip triangles of
     * triangulation 2 and filters them, and a null array throws a NullPointerException.
     */
    private static short[] lipIndices() {
        short[] result = FaceMeshUtils.getFaceTriangulation(2).getLips();
        if (result == null) {
            throw null;
        }

        return FaceMeshUtils.INSTANCE.filterIndices(result, false, 2);
    }

    @Override
    public boolean isReady() {
        // The LUT and mask paths are required, but the blend image path is not.
        return faceParameter != null && !TextUtils.isEmpty(firstImagePath) &&
                !TextUtils.isEmpty(lutPath);
    }

    @Override
    public void onFaceParameter(FaceParameter faceParameter) {
        this.faceParameter = faceParameter;
    }

    @Override
    public void destroy() {
        super.destroy();

        if (lutTextureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{lutTextureId}, 0);
            lutTextureId = 0;
        }
        if (secondTextureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{secondTextureId}, 0);
            secondTextureId = 0;
        }
        if (firstTextureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{firstTextureId}, 0);
            firstTextureId = 0;
        }
    }

    @Override
    public void setValue(float value) {
        intensity = value;
    }

    @Override
    public String getFragmentShader() {
        StringBuilder sb = new StringBuilder();

        sb.append("precision highp float;\n");
        sb.append("uniform sampler2D ").append("inputImageTexture").append(0).append(";\n");
        sb.append("uniform sampler2D ").append("inputImageTexture").append(1).append(";\n");
        sb.append("uniform sampler2D ").append("inputImageTexture").append(2).append(";\n");
        sb.append("uniform sampler2D ").append("inputImageTexture").append(3).append(";\n");

        sb.append("varying vec2 ").append("textureCoordinate").append(0).append(";\n");
        sb.append("varying vec2 ").append("textureCoordinate").append(1).append(";\n");

        sb.append("uniform float intensity;\n");
        sb.append("uniform int LUTDimension;\n");
        sb.append("uniform float width;\n");
        sb.append("uniform float height;\n");
        sb.append("uniform float blend;\n");
        sb.append("uniform int blendMode;\n");
        sb.append("\n");
        sb.append(colorLookup2DSquareLUT).append("\n");
        sb.append(UNPREMULTIPLY).append("\n");
        sb.append(PREMULTIPLY).append("\n");

        sb.append(NORMAL_BLEND_PREMULTIPLIED)
                .append("\n");
        sb.append(BASE_ALPHA).append("\n");
        sb.append(MULTIPLY).append("\n");
        sb.append(OVERLAY_BLEND_SINGLE_CHANNEL).append("\n");
        sb.append(OVERLAY_BLEND).append("\n");
        sb.append(COLOR_BURN_BLEND_SINGLE_CHANNEL).append("\n");
        sb.append(COLOR_BURN_BLEND).append("\n");

        sb.append("void main() {\n");
        //0号原始图片
        sb.append("    vec4 color = texture2D(").append("inputImageTexture").append(0).append(", ").
                append("textureCoordinate").append(0).append(");\n");
        //1号口红蒙版图片
        sb.append("    vec4 mask = texture2D(").append("inputImageTexture").append(1).append(", ").
                append("textureCoordinate").append(1).append(");\n");
        //2号滤镜图片
        sb.append("    vec4 lipColor = colorLookup2DSquareLUT(color, LUTDimension, intensity * 0.8, ").
                append("inputImageTexture").append(2).append(", width, height);\n");

        // Color burn of the pixel's green over its blue, computed as opaque grays; green 0.5 and
        // blue 0.5 give 0, and green 1.0 gives 1 whatever the blue.
        sb.append("    vec4 gbColorBurn = colorBurnBlend(vec4(vec3(color.g), 1.0), vec4(vec3(color.b), 1.0));\n");

        // Burning the result with itself keeps 0 at 0 and 1 at 1, so the term is 0 or 1 at the two
        // extremes shown.
        sb.append("    gbColorBurn = colorBurnBlend(gbColorBurn, gbColorBurn);\n");
        // The lipstick weight is mask.r times one minus the burn term; with burn 0 the full mask
        // applies, and with burn 1 the pixel keeps its original color.
        sb.append("    vec4 lipStickColor = mix(color, lipColor, clamp(mask.r * (1.0 - gbColorBurn.r), 0.0, 1.0));\n");

        // blend
        sb.append("    if (blend == 1.0) {\n");

        // The blend texture shares textureCoordinate1 with the mask.
        sb.append("        vec4 uCf = texture2D(").append("inputImageTexture").append(3)
                .append(", ").append("textureCoordinate").append(1).append(");\n");
        sb.append("        vec4 blendedColor;\n");

        // blend mode
        sb.append("        if (blendMode == 1) {\n");
        sb.append("            blendedColor = multiplyBlend(lipStickColor, uCf);\n");
        sb.append("        } else if (blendMode == 2) {\n");
        sb.append("            blendedColor = overlayBlend(lipStickColor, uCf);\n");
        sb.append("        } else {\n");
        sb.append("            blendedColor = normalBlend(lipStickColor, uCf);\n");
        sb.append("        }\n");

        // intensity fades from the unblended lipstick color to the blended one, so 0 skips the
        // blend result.
        sb.append("        lipStickColor = mix(lipStickColor, blendedColor, intensity);\n");
        sb.append("    }\n");

        sb.append("    gl_FragColor = lipStickColor;\n");

        sb.append("}");

        return sb.toString();
    }

    @Override
    public void bindLocations() {
        super.bindLocations();
        // Locations are read from programHandle, which must already hold the linked program, so
        // this runs after super.bindLocations.
        intensityLocation = GLES20.glGetUniformLocation(programHandle, intensityName);
        lutDimensionLocation = GLES20.glGetUniformLocation(programHandle, lutDimensionName);
        widthLocation = GLES20.glGetUniformLocation(programHandle, widthName);
        heightLocation = GLES20.glGetUniformLocation(programHandle, heightName);
        blendLocation = GLES20.glGetUniformLocation(programHandle, blendName);
        blendModeLocation = GLES20.glGetUniformLocation(programHandle, blendModeName);
    }

    @Override
    public void beforeDraw() {
        //-----元素资源1数据准备--------------------
        if (!TextUtils.isEmpty(lutPath)) {
            // Decodes when no texture exists yet or lutDirty is set; an existing texture name is
            // refilled rather than replaced.
            if (lutTextureId == 0 || lutDirty) {
                DecodedImage im2 = new DecodedImage();
                ImageUtils.decodeMMCVImage(im2, lutPath);

                if (lutTextureId != 0) {
                    TextureHelper.loadDataToTexture(lutTextureId, im2);
                } else {
                    lutTextureId = TextureHelper.bitmapToTexture(im2);
                }
                width2 = im2.frame.width_;
                height2 = im2.frame.height_;
                // LUT 维度为像素总数的立方根
                double totalItem = width2 * height2;
                // The dimension is the rounded cube root of the LUT's pixel count; a 512x512 image
                // has 262144 pixels, giving 64.
                lutDimension = (int) Math.round(Math.pow(totalItem, 1 / 3.0));

                lutDirty = false;
            }
        }

        //-----元素资源2数据准备--------------------
        if (!TextUtils.isEmpty(firstImagePath)) {
            if (firstTextureId == 0 || firstDirty) {
                DecodedImage im2 = new DecodedImage();
                ImageUtils.decodeMMCVImage(im2, firstImagePath);

                if (firstTextureId != 0) {
                    TextureHelper.loadDataToTexture(firstTextureId, im2);
                } else {
                    firstTextureId = TextureHelper.bitmapToTexture(im2);
                }

                firstDirty = false;
            }
        }

        //-----元素资源3数据准备--------------------
        if (!TextUtils.isEmpty(secondImagePath)) {
            if (secondTextureId == 0 || secondDirty) {
                DecodedImage im2 = new DecodedImage();
                ImageUtils.decodeMMCVImage(im2, secondImagePath);

                if (secondTextureId != 0) {
                    TextureHelper.loadDataToTexture(secondTextureId, im2);
                } else {
                    secondTextureId = TextureHelper.bitmapToTexture(im2);
                }

                secondDirty = false;
            }
        }

        // Rebuilt every frame from the stored face, which must be non-null here; the arrays come
        // from getPointVertexCoord137, getPointLandMark137 and lip landmark set 2.
        coords.clear();
        addCoords(Objects.requireNonNull(faceParameter.getPointVertexCoord137()));
        addCoords(Objects.requireNonNull(faceParameter.getPointLandMark137()));
        LandMarksEntity lip = FaceMeshUtils.INSTANCE.getLandmarks(2);

        addCoords(Objects.requireNonNull(lip.getLandmarks()));

        // Sampler order: selectedTexture is the source color (0), the first image is the mask (1),
        // then the LUT (2), then the blend image (3).
        textures.clear();
        addTexture(selectedTexture);
        addTexture(firstTextureId);
        addTexture(lutTextureId);
        addTexture(secondTextureId);
    }

    @Override
    public void bindTextures() {
        super.bindTextures();

        // Uploaded after the base binding on every draw, so field changes take effect on the next
        // frame.
        GLES20.glUniform1f(intensityLocation, intensity);
        GLES20.glUniform1i(lutDimensionLocation, lutDimension);
        GLES20.glUniform1f(widthLocation, width2);
        GLES20.glUniform1f(heightLocation, height2);
        GLES20.glUniform1f(blendLocation, blend);
        GLES20.glUniform1i(blendModeLocation, blendMode);
    }
}
