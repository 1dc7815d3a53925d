package app.beauty.engine.makeup.mesh.blend;

import android.opengl.GLES20;
import android.text.TextUtils;

import com.core.glcore.util.ImageUtils;
import com.core.glcore.util.TextureHelper;
import com.talvetra.doki.media.entity.FaceParameter;

import e.a.c.a.filter.FaceListener;
import e.a.c.a.filter.FloatSetter;
import e.a.c.a.filter.IndexedGlFilter;
import face.mesh.FaceMeshUtils;
import media.image.DecodedImage;

/**
 * Draws one makeup image over the face mesh (the triangles given as indexes), blended onto the
 * frame by blendMode ("Multiply", "Overlay", anything else normal) at the layer's intensity.
 * type TYPE_FACE maps the image onto the face landmarks (mesh 2), 0 onto the other set (mesh 1).
 */
public final class FaceMeshParams extends IndexedGlFilter implements FaceListener, FloatSetter {
    public static final int TYPE_FACE = 1;

    public final int type;
    public String blendMode;
    /** False until the shader has been told the current blendMode. */
    public boolean blendModeApplied;
    public String imagePath;
    /** True while imagePath still has to be (re)loaded into the texture. */
    public boolean imagePathChanged;
    public FaceParameter faceParameter;
    public float intensity = 1f;
    public int imageTexture;
    public int modeValue;
    public int intensityLocation;
    public int modeLocation;

    public FaceMeshParams(short[] indexes, int type) {
        super(indexes, 2, 2);
        this.type = type;
    }

    @Override
    public boolean isReady() {
        return faceParameter != null && !TextUtils.isEmpty(imagePath);
    }

    @Override
    public void onFaceParameter(FaceParameter faceParameter) {
        this.faceParameter = faceParameter;
    }

    @Override
    public void setValue(float value) {
        this.intensity = value;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (imageTexture != 0) {
            GLES20.glDeleteTextures(1, new int[]{imageTexture}, 0);
            imageTexture = 0;
        }
        faceParameter = null;
    }

    @Override
    public void bindLocations() {
        super.bindLocations();
        intensityLocation = GLES20.glGetUniformLocation(programHandle, "intensity");
        modeLocation = GLES20.glGetUniformLocation(programHandle, "mode");
    }

    @Override
    public void beforeDraw() {
        if (imageTexture == 0 || imagePathChanged) {
            DecodedImage image = new DecodedImage();
            ImageUtils.decodeMMCVImage(image, imagePath);
            if (imageTexture != 0) {
                TextureHelper.loadDataToTexture(imageTexture, image);
            } else {
                imageTexture = TextureHelper.bitmapToTexture(image);
            }
            imagePathChanged = false;
        }
        if (!blendModeApplied) {
            modeValue = TextUtils.equals("Multiply", blendMode) ? 1 : TextUtils.equals("Overlay", blendMode) ? 2 : 0;
            blendModeApplied = true;
        }
        coords.clear();
        addCoords(faceParameter.getPointVertexCoord137());
        addCoords(FaceMeshUtils.INSTANCE.getLandmarks(type == TYPE_FACE ? 2 : 1).getLandmarks());
        textures.clear();
        addTexture(selectedTexture);
        addTexture(imageTexture);
    }

    @Override
    public void bindTextures() {
        super.bindTextures();
        GLES20.glUniform1f(intensityLocation, intensity);
        GLES20.glUniform1i(modeLocation, modeValue);
    }

    @Override
    public String getFragmentShader() {
        return "precision highp float;\n"
                + "uniform sampler2D inputImageTexture0;\n"
                + "uniform sampler2D inputImageTexture1;\n"
                + "varying vec2 textureCoordinate0;\n"
                + "varying vec2 textureCoordinate1;\n"
                + "uniform float intensity;\n"
                + "uniform int mode;\n"
                + "float overlay(float b, float s) {\n"
                + "    return b < 0.5 ? (2.0 * s * b) : (1.0 - 2.0 * (1.0 - b) * (1.0 - s));\n"
                + "}\n"
                + "void main() {\n"
                + "    vec4 base = texture2D(inputImageTexture0, textureCoordinate0);\n"
                + "    vec4 over = texture2D(inputImageTexture1, textureCoordinate1);\n"
                + "    vec3 blended = over.rgb;\n"
                + "    if (mode == 1) {\n"
                + "        blended = base.rgb * over.rgb;\n"
                + "    } else if (mode == 2) {\n"
                + "        blended = vec3(overlay(base.r, over.r), overlay(base.g, over.g), overlay(base.b, over.b));\n"
                + "    }\n"
                + "    gl_FragColor = vec4(mix(base.rgb, blended, over.a * intensity), base.a);\n"
                + "}\n";
    }
}
