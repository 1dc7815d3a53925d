/*
 * Applies a color lookup table (LUT) to each frame as a two-input GL filter. Input 0 is the
 * incoming frame, input 1 is a LUT image decoded from lookupPath, and intensity blends the
 * original and mapped colors. Each newTextureReady re-registers the input slots if the source
 * changed, uploads the LUT lazily when none exists or setLookupPath marked it dirty, then hands
 * both textures to the base class. initShaderHandles fetches the uniform location that
 * passShaderValues later uses, and destroy frees the LUT texture.
 */
package app.resource.lookup;

import android.opengl.GLES20;
import android.text.TextUtils;

import com.core.glcore.util.ImageUtils;
import com.core.glcore.util.TextureHelper;

import e.a.c.a.filter.FloatSetter;
import media.image.DecodedImage;
import project.android.imageprocessing.filter.MultiInputFilter;
import project.android.imageprocessing.input.GLTextureOutputRenderer;

/**
 * Color Lookup Filter
 */
public class ColorLookupFilter extends MultiInputFilter implements FloatSetter {

    /**
     * Filled by initShaderHandles and read by passShaderValues on every draw.
     */
    public int intensityLocation;
    /**
     * Weight of the shader's final mix: 0 keeps the frame's color, 1 uses the LUT color, 0.5 lands
     * halfway. It is volatile, so a write from setValue on another thread is seen at the next
     * draw.
     */
    public volatile float intensity = 1.0f;

    /**
     * While this is empty, newTextureReady never decodes, and textureId stays 0.
     */
    public String lookupPath = "";
    /**
     * GL name of the uploaded LUT, or 0 when there is none; a replaced texture is deleted first.
     */
    public int textureId;
    public boolean lookupDirty;

    // two inputs: the source frame and the lookup table texture
    public ColorLookupFilter() {
        super(2);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Resetting to 0 lets a later newTextureReady upload the LUT again.
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
    }

    @Override
    public void setValue(float value) {
        intensity = value;
    }

    /**
     * Maps each color through a 64-level square lookup table (512x512) bound to inputImageTexture1.
     */
    @Override
    public String getFragmentShader() {
        // intensity 1:替换颜色
        String blendShader = "vec4 colorLookup2DSquareLUT(vec4 color, int dimension, float intensity, sampler2D lutTexture, float width, float height) {\n" +
                "   float x = sqrt(float(dimension));\n" +
                "   int row = int(floor(x + 0.5));\n" +
                "   float blueColor = color.b * float(dimension - 1);\n" +
                "   ivec2 quad1;\n" +
                "   quad1.y = int(floor(floor(blueColor) / float(row)));\n" +
                "   quad1.x = int(floor(blueColor) - float(quad1.y * row));\n" +
                "   ivec2 quad2;\n" +
                "   quad2.y = int(floor(ceil(blueColor) / float(row)));\n" +
                "   quad2.x = int(ceil(blueColor) - float(quad2.y * row));\n" +
                "   vec2 texPos1;\n" +
                "   texPos1.x = (float(quad1.x) * (1.0/float(row))) + 0.5/width + ((1.0/float(row) - 1.0/width) * color.r);\n" +
                "   texPos1.y = (float(quad1.y) * (1.0/float(row))) + 0.5/height + ((1.0/float(row) - 1.0/height) * color.g);\n" +
                "   vec2 texPos2;\n" +
                "   texPos2.x = (float(quad2.x) * (1.0/float(row))) + 0.5/width + ((1.0/float(row) - 1.0/width) * color.r);\n" +
                "   texPos2.y = (float(quad2.y) * (1.0/float(row))) + 0.5/height + ((1.0/float(row) - 1.0/height) * color.g);\n" +
                "   vec4 newColor1 = texture2D(lutTexture, texPos1);\n" +
                "   vec4 newColor2 = texture2D(lutTexture, texPos2);\n" +
                "   vec4 newColor = mix(newColor1, newColor2, float(fract(blueColor)));\n" +
                "   vec4 finalColor = mix(color, vec4(newColor.rgb, color.a), intensity);\n" +
                "   return finalColor;\n" +
                "}\n";

        // With dimension 64 the LUT is an 8x8 grid of 64x64 tiles: blue picks two neighbouring
        // tiles, and red and green pick the point inside each. For example, blue 0.5 gives 31.5,
        // so tiles 31 (x 7, y 3) and 32 (x 0, y 4) are mixed half and half. The 0.5/512 offsets
        // keep samples inside a tile.
        return "precision lowp float;\n" +
                "uniform sampler2D inputImageTexture0;\n" +
                "uniform sampler2D inputImageTexture1;\n" +
                "uniform float " + "intensity" + ";\n" +
                "uniform int " + "hasMask" + ";\n" +
                "varying vec2 " + "textureCoordinate" + ";\n" +
                blendShader +
                "void main(){\n" +
                "   vec4 color = texture2D(" + "inputImageTexture0" + "," + "textureCoordinate" + ");\n" +
                "   vec4 result = colorLookup2DSquareLUT(color, 64, " + "intensity" + ", " + "inputImageTexture" + 1 + ", 512.0, 512.0);\n" +
                "  gl_FragColor = result;\n" +
                "}\n";
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        intensityLocation = GLES20.glGetUniformLocation(programHandle, "intensity");
    }

    @Override
    public void newTextureReady(int texture, GLTextureOutputRenderer source, boolean isNewTexture) {
        // input 0 is the source frame, input 1 is this filter's lookup texture
        if (filterLocations.size() < 2 || !source.equals(filterLocations.get(0))) {
            clearRegisteredFilterLocations();
            registerFilterLocation(source, 0);
            registerFilterLocation(this, 1);
        }

        // The decode happens here rather than in setLookupPath, so GL calls stay in the render
        // callback; the old texture is deleted only after the new image is decoded.
        if (!TextUtils.isEmpty(lookupPath) && (textureId == 0 || lookupDirty)) {
            DecodedImage decodedImage = new DecodedImage();
            ImageUtils.decodeMMCVImage(decodedImage, lookupPath);
            if (textureId != 0) {
                GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            }
            textureId = TextureHelper.bitmapToTexture(decodedImage);
            lookupDirty = false;
        }

        // Clearing first means only the two textures passed below count for this frame. The LUT is
        // passed with this filter as source, to match slot 1.
        texturesReceived.clear();
        super.newTextureReady(textureId, this, isNewTexture);
        super.newTextureReady(texture, source, isNewTexture);
    }

    /**
     * Intensity is sent on every draw, so a setValue change shows on the next frame.
     */
    @Override
    public void passShaderValues() {
        super.passShaderValues();
        GLES20.glUniform1f(intensityLocation, intensity);
    }

    /**
     * Only records the path. The next newTextureReady decodes it and replaces the texture, even
     * when the path is unchanged.
     */
    public final void setLookupPath(String path) {
        lookupPath = path;
        lookupDirty = true;
    }
}
