/*
 * Lays the image at imagePath over one eye. beforeDraw uploads the image when needsReload is set,
 * builds a square quad from face landmarks and queues the input and that image. The shader blends
 * the image source-over onto the input, cutting its alpha on bright pixels and scaling it by
 * intensity. draw runs only while the last setMMCVInfo result is non-null and reports a face.
 */
package app.filter.eyeblend;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.core.glcore.util.FileUtil;
import com.core.glcore.util.ImageUtils;
import com.core.glcore.util.TextureHelper;
import com.talvetra.doki.media.entity.FaceParameter;

import e.a.c.a.filter.FaceListener;
import e.a.c.a.filter.FloatSetter;
import e.a.c.a.filter.GlFilter;
import media.image.DecodedImage;
import media.sdk.face.FrameInput;
import sdk.vision.mmcv.info.MmcvAware;

public final class PupilColorFilter extends GlFilter implements MmcvAware, FloatSetter, FaceListener {

    public PupilColorFilter() {
        super(2, 2);
        // A strip over corners listed top-left, bottom-left, top-right, bottom-right covers the
        // square with two triangles.
        drawMode = GLES20.GL_TRIANGLE_STRIP;
    }

    /**
     * Last value given to setMMCVInfo, null included; draw checks its face count.
     */
    public FrameInput mmcvResult;

    public float scaleX, scaleY;

    public String imagePath = "";
    public float[] texCoordsA = {
            0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f
    };

    /**
     * Same values as texCoordsA, so both branches map the image alike: u runs across the square, v
     * down.
     */
    public float[] texCoordsB = {
            0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f
    };

    public FaceParameter faceParameter;

    public int textureId;

    /**
     * The file check runs on each call.
     */
    @Override
    public boolean isReady() {
        return faceParameter != null && FileUtil.exist(imagePath);
    }

    @Override
    public void onFaceParameter(FaceParameter faceParameter) {
        this.faceParameter = faceParameter;
    }

    /**
     * Deletes only the uploaded texture, then drops the face parameter, so isReady stays false
     * until a new one arrives.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
        faceParameter = null;
    }

    @Override
    public void draw() {
        if (mmcvResult != null && mmcvResult.getFaceCount() != 0) {
            super.draw();
        }
    }

    public final String uniformName = "intensity";

    public int intensityLocation;

    /**
     * Defaults to full strength; setValue stores its argument unscaled.
     */
    public float intensity = 1.0f;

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
        sb.append("varying vec2 ").append("textureCoordinate").append(0).append(";\n");
        sb.append("varying vec2 ").append("textureCoordinate").append(1).append(";\n");

        sb.append("uniform float ").append(uniformName).append(";\n");
        sb.append("\n");
        // The 0.00001 floor keeps the division finite when alpha is 0.
        sb.append("vec4 unpremultiply(vec4 s) {\n")
                .append("   return vec4(s.rgb / max(s.a, 0.00001), s.a);\n")
                .append("}\n");
        sb.append("\n");
        sb.append("vec4 premultiply(vec4 s) {\n")
                .append("   return vec4(s.rgb * s.a, s.a);\n")
                .append("}\n");
        sb.append("\n");
        // Premultiplied source-over. With base alpha fixed at 1 in main, the result alpha is src.a
        // + (1 - src.a) = 1.
        sb.append("vec4 normalBlend(vec4 Cb, vec4 Cs) {\n")
                .append("   vec4 dst = premultiply(Cb);\n")
                .append("   vec4 src = premultiply(Cs);\n")
                .append("   return unpremultiply(src + dst * (1.0 - src.a));\n")
                .append("}\n");
        sb.append("\n");
        sb.append("void main() {\n");
        sb.append("    vec4 color").append(" = texture2D(").append("inputImageTexture").append(0);
        sb.append(", ").append("textureCoordinate").append(0).append(");\n");
        sb.append("    vec4 pupilColor").append(" = texture2D(").append("inputImageTexture").append(1);
        sb.append(", ").append("textureCoordinate").append(1).append(");\n");
        sb.append("    vec3 lumCoeff = vec3(0.299, 0.587, 0.114);\n");
        sb.append("    float lightness = dot(color.rgb, lumCoeff);\n");
        // Lightness 0.4 or more drives the pow term to 1 and alpha to 0. At 0.3, 0.9^20 = 0.12
        // keeps 88%, and at 0.1 the term is about 0.0008, keeping nearly all.
        sb.append("    pupilColor.a = pupilColor.a * ")
                .append("(1.0 - clamp(pow(lightness + 0.6, 20.0), 0.0, 1.0)) ")
                .append("* intensity * color.a;\n");

        sb.append("    gl_FragColor = normalBlend(vec4(color.rgb, 1.0), pupilColor);\n");
        sb.append("}\n");
        return sb.toString();
    }

    @Override
    public void bindLocations() {
        super.bindLocations();
        intensityLocation = GLES20.glGetUniformLocation(programHandle, uniformName);
    }

    /**
     * True, the default, centres on landmark 87 and sizes from 88 and 96; false uses 104 with 105
     * and 113.
     */
    public boolean useAltLandmarks = true;

    /**
     * Starts false, so nothing is uploaded until a caller sets it; beforeDraw clears it after one
     * upload.
     */
    public boolean needsReload;

    @Override
    public void beforeDraw() {
        // A missing file leaves the flag set, so the upload is tried again on later draws. The
        // existing texture id is reused when there is one.
        if (FileUtil.exist(imagePath) && needsReload) {
            DecodedImage image = new DecodedImage();
            ImageUtils.decodeMMCVImage(image, imagePath);
            if (textureId != 0) {
                TextureHelper.loadDataToTexture(textureId, image);
            } else {
                textureId = TextureHelper.bitmapToTexture(image);
            }
            needsReload = false;
        }
        if (useAltLandmarks) {
            // Needs faceParameter set. A null landmark array returns before coords and textures
            // are cleared, so the previous lists stay.
            float[] faceLandMarks = faceParameter.getLandMark137();
            if (faceLandMarks == null) {
                return;
            }
            // Square around the eye centre, half side derived from the eye width
            PointF center = new PointF(scaleX * faceLandMarks[87], scaleY * faceLandMarks[224]);
            // Divisor 3.5: landmarks 70 px apart give half side 20, a 40 px square. Each x pairs
            // with its y 137 entries later.
            float width = (float) Math.hypot(scaleX * (faceLandMarks[96] - faceLandMarks[88]), scaleY * (faceLandMarks[233] - faceLandMarks[225])) / 3.5f;
            PointF p1 = new PointF(center.x + width, center.y + width);
            PointF p2 = new PointF(center.x - width, center.y + width);
            PointF p3 = new PointF(center.x - width, center.y - width);
            PointF p4 = new PointF(center.x + width, center.y - width);

            // Clip-space vertices, y flipped
            float[] vtx = {
                    p3.x / this.width * 2.0f - 1.0f, (float) (1.0 - p3.y / height * 2),
                    p2.x / this.width * 2.0f - 1.0f, (float) (1.0 - p2.y / height * 2),
                    p4.x / this.width * 2.0f - 1.0f, (float) (1.0 - p4.y / height * 2),
                    p1.x / this.width * 2.0f - 1.0f, (float) (1.0 - p1.y / height * 2)
            };

            // The clip positions above mapped back to 0..1, so the input is sampled under the
            // quad.
            float[] tex = {
                    p3.x / this.width, (float) (1.0 - p3.y / this.height),
                    p2.x / this.width, (float) (1.0 - p2.y / this.height),
                    p4.x / this.width, (float) (1.0 - p4.y / this.height),
                    p1.x / this.width, (float) (1.0 - p1.y / this.height),
            };

            coords.clear();
            addCoords(vtx);
            addCoords(tex);
            addCoords(texCoordsA);

            // Input then the uploaded image, matching the two samplers in the shader.
            textures.clear();
            addTexture(selectedTexture);
            addTexture(textureId);
        } else {
            float[] faceLandMarks = faceParameter.getLandMark137();
            if (faceLandMarks == null) {
                return;
            }
            PointF center = new PointF(scaleX * faceLandMarks[104], scaleY * faceLandMarks[241]);
            float width = (float) Math.hypot(scaleX * (faceLandMarks[105] - faceLandMarks[113]), scaleY * (faceLandMarks[242] - faceLandMarks[250])) / 3.5f;
            PointF p1 = new PointF(center.x + width, center.y + width);
            PointF p2 = new PointF(center.x - width, center.y + width);
            PointF p3 = new PointF(center.x - width, center.y - width);
            PointF p4 = new PointF(center.x + width, center.y - width);

            float[] vtx = {
                    p3.x / this.width * 2.0f - 1.0f, (float) (1.0 - p3.y / height * 2),
                    p2.x / this.width * 2.0f - 1.0f, (float) (1.0 - p2.y / height * 2),
                    p4.x / this.width * 2.0f - 1.0f, (float) (1.0 - p4.y / height * 2),
                    p1.x / this.width * 2.0f - 1.0f, (float) (1.0 - p1.y / height * 2)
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
            addTexture(textureId);
        }
    }

    /**
     * Pushed on each bind, so setValue applies on the next draw.
     */
    @Override
    public void bindTextures() {
        super.bindTextures();
        GLES20.glUniform1f(intensityLocation, intensity);
    }

    /**
     * Scale is 1 for any non-null result. A null result stops draw through mmcvResult but leaves
     * scale unchanged.
     */
    @Override
    public void setMMCVInfo(FrameInput result) {
        mmcvResult = result;
        if (result == null) {
            return;
        }
        scaleX = 1.0f;
        scaleY = 1.0f;
    }
}
