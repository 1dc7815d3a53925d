/*
 * Recolours one eye per draw. beforeDraw loads the LUT and pupil images as textures, builds a
 * small square quad around an eye from face landmarks, and queues four textures and three
 * coordinate arrays. bindTextures then pushes intensity, eye side and LUT size as uniforms. The
 * fragment shader maps each pixel through a 64-entry square LUT. It mixes that colour into the
 * input only where the pixel's luma lies below a threshold read from inputImageTexture2, weighted
 * by the red channel of inputImageTexture3.
 */
package app.filter.eyeblend;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.core.glcore.util.ImageUtils;
import com.core.glcore.util.TextureHelper;
import com.talvetra.doki.media.entity.FaceParameter;

import e.a.c.a.filter.FaceListener;
import e.a.c.a.filter.FloatSetter;
import e.a.c.a.filter.GlFilter;
import media.image.DecodedImage;
import media.sdk.face.FrameInput;
import sdk.vision.mmcv.info.MmcvAware;

public final class EyeMaskFilter extends GlFilter implements FaceListener, MmcvAware, FloatSetter {
    /**
     * Multiplied into every landmark coordinate. Both stay 0 until setMMCVInfo gets a non-null
     * result and sets them to 1, so before that every quad corner would collapse to the origin.
     */
    public float scaleX, scaleY;

    public FaceParameter faceParameter;

    /**
     * Texture names, where 0 means not created yet. This class creates and deletes lutTextureId
     * and pupilTextureId, while maskTextureId comes only from setMaskTextureId and destroy leaves
     * it alone.
     */
    public int maskTextureId;
    public int pupilTextureId;
    public int lutTextureId;

    public EyeMaskFilter() {
        super(4, 2);
    }

    /**
     * Third coordinate set for the leftEye branch. With corners listed top-left, bottom-left,
     * top-right, bottom-right as in beforeDraw, u runs down the quad and v across it, the
     * transpose of texCoordsB.
     */
    public float[] texCoordsA = {
            0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f
    };

    public String lutPath = "";
    public String pupilPath = "";

    public float[] texCoordsB = {
            0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f
    };

    /**
     * Pixel size of the decoded LUT image, sent as the width and height uniforms so lookups land
     * on texel centres.
     */
    public float frameWidth;
    public float frameHeight;

    /**
     * A null argument keeps the previous mask texture.
     */
    public final void setMaskTextureId(Integer maskTextureId) {
        if (maskTextureId == null) {
            return;
        }
        this.maskTextureId = maskTextureId;
    }

    /**
     * True only with a face parameter and non-empty LUT and pupil paths, the inputs beforeDraw
     * uses to build its textures and quad.
     */
    @Override
    public boolean isReady() {
        return !TextUtils.isEmpty(pupilPath)
                && faceParameter != null && (!TextUtils.isEmpty(lutPath) && !TextUtils.isEmpty(pupilPath));
    }

    /**
     * Only the null check is made and the result's contents are not read, so scale is 1 for any
     * frame.
     */
    @Override
    public void setMMCVInfo(FrameInput result) {
        if (result == null) {
            return;
        }
        scaleX = 1.0f;
        scaleY = 1.0f;
    }

    @Override
    public void onFaceParameter(FaceParameter faceParameter) {
        this.faceParameter = faceParameter;
    }

    /**
     * Runs the base cleanup first, then deletes the two textures this filter created. Their ids
     * are zeroed so a later beforeDraw with the paths still set loads them again.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (lutTextureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{lutTextureId}, 0);
            lutTextureId = 0;
        }
        if (pupilTextureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{pupilTextureId}, 0);
            pupilTextureId = 0;
        }
    }

    public float intensityValue;

    /**
     * Scales the input by 0.7 before it becomes the shader intensity, so 1.0 mixes the LUT colour
     * in at 70% and 0.5 at 35%.
     */
    @Override
    public void setValue(float value) {
        this.intensityValue = value * 0.7f;
    }

    public final String intensityName = "intensity";
    public final String eyeClosedName = "eyeClosed";
    public final String leftEyeName = "leftEye";

    public final String widthName = "width";
    public final String heightName = "height";


    /**
     * Filled by bindLocations. glGetUniformLocation yields -1 for a name the compiled shader does
     * not use, and glUniform calls on -1 are ignored.
     */
    public int intensityLocation, eyeClosedLocation, leftEyeLocation, widthLocation, heightLocation;

    /**
     * Uniform names come from the name fields above, so the shader source and bindLocations use
     * the same strings.
     */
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
        sb.append("uniform float " + intensityName + ";\n");
        sb.append("uniform int " + eyeClosedName + ";\n");
        sb.append("uniform int " + leftEyeName + ";\n");
        sb.append("uniform float " + widthName + ";\n");
        sb.append("uniform float " + heightName + ";\n");
        sb.append("\n");
        // Square-grid LUT lookup with row x row tiles, each a red-by-green slice for one blue
        // level. With dimension 64, row is 8; blue 0.5 gives blueColor 31.5, so tile 31 is at
        // (7,3) and tile 32 at (0,4). Each position is the tile origin, plus half a texel, plus
        // red or green scaled over the tile less one texel. The two samples are mixed by fract
        // 0.5.
        sb.append("vec4 colorLookup2DSquareLUT(vec4 color, int dimension, float intensity, sampler2D lutTexture, float width, float height) {\n");
        sb.append("   float x = sqrt(float(dimension));\n");
        sb.append("   int row = int(floor(x + 0.5));\n");
        sb.append("   float blueColor = color.b * float(dimension - 1);\n");
        sb.append("   ivec2 quad1;\n");
        sb.append("   quad1.y = int(floor(floor(blueColor) / float(row)));\n");
        sb.append("   quad1.x = int(floor(blueColor) - float(quad1.y * row));\n");

        sb.append("   ivec2 quad2;\n");
        sb.append("   quad2.y = int(floor(ceil(blueColor) / float(row)));\n");
        sb.append("   quad2.x = int(ceil(blueColor) - float(quad2.y * row));\n");

        sb.append("   vec2 texPos1;\n");
        sb.append("   texPos1.x = (float(quad1.x) * (1.0/float(row))) + 0.5/width + ((1.0/float(row) - 1.0/width) * color.r);\n");
        sb.append("   texPos1.y = (float(quad1.y) * (1.0/float(row))) + 0.5/height + ((1.0/float(row) - 1.0/height) * color.g);\n");

        sb.append("   vec2 texPos2;\n");
        sb.append("   texPos2.x = (float(quad2.x) * (1.0/float(row))) + 0.5/width + ((1.0/float(row) - 1.0/width) * color.r);\n");
        sb.append("   texPos2.y = (float(quad2.y) * (1.0/float(row))) + 0.5/height + ((1.0/float(row) - 1.0/height) * color.g);\n");

        sb.append("   vec4 newColor1 = texture2D(lutTexture, texPos1);\n");
        sb.append("   vec4 newColor2 = texture2D(lutTexture, texPos2);\n");

        sb.append("   vec4 newColor = mix(newColor1, newColor2, float(fract(blueColor)));\n");
        // Intensity 0 returns the input colour and 1 the LUT colour, and alpha stays the input's.
        sb.append("   vec4 finalColor = mix(color, vec4(newColor.rgb, color.a), intensity);\n");
        sb.append("   return finalColor;\n");
        sb.append("}\n");
        sb.append("\n");
        sb.append("void main() {\n");
        sb.append("    bool isLeftEye = " + leftEyeName + " == 1 ? true : false;\n");
        sb.append("    vec4 color = texture2D(");
        sb.append("inputImageTexture");
        sb.append(0).append(", ").append("textureCoordinate").append(0).append(");\n");
        //蒙版
        sb.append("    vec4 mask = texture2D(").append("inputImageTexture").append(3);
        sb.append(", ").append("textureCoordinate").append(1).append(");\n");

        //眼睛图
        sb.append("    vec2 pupilValueCoordinate = isLeftEye ? vec2(0.5, 0.5) : vec2(0.5, 1.5);\n");
        //眼睛色标识
        sb.append("    float pupilValue = texture2D(").append("inputImageTexture").append(2);
        sb.append(", pupilValueCoordinate).r;\n");
        // Rec. 601 luma weights. pupilMask is luma minus a threshold read at a fixed point per
        // eye, and maskS is 1 when luma < threshold + 0.01. For example, luma 0.30 against
        // threshold 0.40 gives -0.10, so maskS is 1.
        sb.append("    vec3 lumCoeff = vec3(0.299, 0.587, 0.114);\n");
        sb.append("    float pupilMask = dot(color.rgb, lumCoeff) - pupilValue;\n");
        sb.append("    float maskS = (pupilMask < 0.01 ? 1.0 : 0.0);\n");

        // A pixel with all three channels below 0.1 enters the LUT as grey 0.1, while the
        // unchanged colour stays the base of the mix.
        sb.append("    vec4 origin = all(bvec3(color.r < 0.1, color.g < 0.1, color.b < 0.1)) ? vec4(vec3(0.1), 1.0) : color;\n");
        sb.append("    vec4 inputColor = colorLookup2DSquareLUT(origin, 64, intensity, ").append("inputImageTexture").append(1);
        sb.append(", width, height);\n");
        // Weight is (1 - mask.r) times maskS: full where inputImageTexture3 has red 0 and the luma
        // test passes, and zero where either fails.
        sb.append("    vec4 r = mix(color, inputColor, (1.0 - mask.r) * maskS);\n");
        sb.append("    if (eyeClosed == 1) {\n");
        sb.append("        gl_FragColor = color;\n");
        sb.append("    } else {\n");
        sb.append("        gl_FragColor = r;\n");
        sb.append("    }\n");
        sb.append("}\n");
        return sb.toString();

    }

    @Override
    public void bindLocations() {
        super.bindLocations();
        intensityLocation = GLES20.glGetUniformLocation(programHandle, intensityName);
        eyeClosedLocation = GLES20.glGetUniformLocation(programHandle, eyeClosedName);
        leftEyeLocation = GLES20.glGetUniformLocation(programHandle, leftEyeName);
        widthLocation = GLES20.glGetUniformLocation(programHandle, widthName);
        heightLocation = GLES20.glGetUniformLocation(programHandle, heightName);
    }


    /**
     * beforeDraw sets eyeClosed to false in both branches. leftEye picks the landmark set and the
     * third coordinate array here, and the threshold sample point in the shader.
     */
    public boolean eyeClosed, leftEye;
    /**
     * While true, each beforeDraw decodes the LUT file again and uploads it into the existing
     * texture.
     */
    public boolean forceReload;

    @Override
    public void beforeDraw() {
        if (!TextUtils.isEmpty(lutPath) && (lutTextureId == 0 || forceReload)) {
            DecodedImage lut = new DecodedImage();
            ImageUtils.decodeMMCVImage(lut, lutPath);
            if (lutTextureId != 0) {
                TextureHelper.loadDataToTexture(lutTextureId, lut);
            } else {
                lutTextureId = TextureHelper.bitmapToTexture(lut);
            }
            // Set after either upload path, so the shader's texel offsets match the LUT just
            // decoded.
            frameWidth = lut.frame.width_;
            frameHeight = lut.frame.height_;
        }
        // Loaded once, when the path is set and no texture exists; a later pupilPath change takes
        // effect only after destroy zeroes the id.
        if (pupilTextureId == 0 && !TextUtils.isEmpty(pupilPath)) {
            DecodedImage pupil = new DecodedImage();
            ImageUtils.decodeMMCVImage(pupil, pupilPath);
            if (pupilTextureId != 0) {
                TextureHelper.loadDataToTexture(pupilTextureId, pupil);
            } else {
                pupilTextureId = TextureHelper.bitmapToTexture(pupil);
            }
        }
        if (leftEye) {
            eyeClosed = false;
            // One flat array in which each x at index i pairs with its y at i + 137 (87/224,
            // 88/225, 96/233). A null array returns before coords and textures are cleared, so the
            // previous lists stay.
            float[] faceLandMarks = faceParameter.getLandMark137();
            if (faceLandMarks == null) {
                return;
            }
            // Square around the eye centre, half side derived from the eye width
            PointF center = new PointF(scaleX * faceLandMarks[87], scaleY * faceLandMarks[224]);
            // Distance between landmarks 88 and 96 divided by 3.6: points 72 px apart give 20, a
            // 40 px square centred on landmark 87.
            float width = (float) Math.hypot(scaleX * (faceLandMarks[96] - faceLandMarks[88]), scaleY * (faceLandMarks[233] - faceLandMarks[225])) / 3.6f;
            // Corners use offsets p1 (+,+), p2 (-,+), p3 (-,-), p4 (+,-), and the arrays below
            // list them p3, p2, p4, p1.
            PointF p1 = new PointF(center.x + width, center.y + width);
            PointF p2 = new PointF(center.x - width, center.y + width);
            PointF p3 = new PointF(center.x - width, center.y - width);
            PointF p4 = new PointF(center.x + width, center.y - width);
            // Clip-space vertices, y flipped
            float[] vtx = {
                    p3.x / this.width * 2.0f - 1.0f, (float) (1.0 - p3.y / this.height * 2),
                    p2.x / this.width * 2.0f - 1.0f, (float) (1.0 - p2.y / this.height * 2),
                    p4.x / this.width * 2.0f - 1.0f, (float) (1.0 - p4.y / this.height * 2),
                    p1.x / this.width * 2.0f - 1.0f, (float) (1.0 - p1.y / this.height * 2)
            };
            // Samples the input under the quad itself. Pixel (100, 100) in a 400 x 800 frame
            // becomes clip (-0.5, 0.75) above and texture (0.25, 0.875) here, both with y flipped.
            float[] tex = {
                    p3.x / this.width, (float) (1.0 - p3.y / this.height),
                    p2.x / this.width, (float) (1.0 - p2.y / this.height),
                    p4.x / this.width, (float) (1.0 - p4.y / this.height),
                    p1.x / this.width, (float) (1.0 - p1.y / this.height),
            };

            // Three arrays in order: clip positions, input sampling coordinates, and the fixed
            // 0..1 set for the second varying.
            coords.clear();
            addCoords(vtx);
            addCoords(tex);
            addCoords(texCoordsA);

            // Queued as input, LUT, maskTextureId, pupilTextureId, matching the four samplers the
            // shader declares.
            textures.clear();
            addTexture(selectedTexture);
            addTexture(lutTextureId);
            addTexture(maskTextureId);
            addTexture(pupilTextureId);

        } else {
            // Same construction for the other eye: centred on landmark 104, half side from
            // landmarks 105 and 113, and texCoordsB so the second varying runs across, then down.
            eyeClosed = false;
            float[] faceLandMarks = faceParameter.getLandMark137();
            if (faceLandMarks == null) {
                return;
            }
            PointF center = new PointF(scaleX * faceLandMarks[104], scaleY * faceLandMarks[241]);
            float width = (float) Math.hypot(scaleX * (faceLandMarks[105] - faceLandMarks[113]), scaleY * (faceLandMarks[242] - faceLandMarks[250])) / 3.6f;
            PointF p1 = new PointF(center.x + width, center.y + width);
            PointF p2 = new PointF(center.x - width, center.y + width);
            PointF p3 = new PointF(center.x - width, center.y - width);
            PointF p4 = new PointF(center.x + width, center.y - width);

            float[] vtx = {
                    p3.x / this.width * 2.0f - 1.0f, (float) (1.0 - p3.y / this.height * 2),
                    p2.x / this.width * 2.0f - 1.0f, (float) (1.0 - p2.y / this.height * 2),
                    p4.x / this.width * 2.0f - 1.0f, (float) (1.0 - p4.y / this.height * 2),
                    p1.x / this.width * 2.0f - 1.0f, (float) (1.0 - p1.y / this.height * 2)
            };

            float[] tex = {
                    p3.x / this.width, (float) (1.0 - p3.y / this.height),
                    p2.x / this.width, (float) (1.0 - p2.y / this.height),
                    p4.x / this.width, (float) (1.0 - p4.y / this.height),
                    p1.x / this.width, (float) (1.0 - p1.y / this.height),
            };

            coords.clear();
            addCoords(vtx);
            addCoords(tex);
            addCoords(texCoordsB);

            textures.clear();
            addTexture(selectedTexture);
            addTexture(lutTextureId);
            addTexture(maskTextureId);
            addTexture(pupilTextureId);
        }
    }

    /**
     * Runs per draw, so intensity, eye side and LUT size changes apply on the next frame. Booleans
     * go in as 1 or 0 for the int uniforms.
     */
    @Override
    public void bindTextures() {
        super.bindTextures();
        GLES20.glUniform1f(intensityLocation, intensityValue);
        GLES20.glUniform1i(eyeClosedLocation, eyeClosed ? 1 : 0);
        GLES20.glUniform1i(leftEyeLocation, leftEye ? 1 : 0);
        GLES20.glUniform1f(widthLocation, frameWidth);
        GLES20.glUniform1f(heightLocation, frameHeight);
    }
}
