/*
 * Composites one image over another through a mask across the full face triangulation. Image paths
 * are assigned from outside; beforeDraw decodes the first image into a GL texture the first time
 * it runs with a non-empty path, rebuilds coordinates from the stored FaceParameter, and lists the
 * textures for the shader. The fragment shader blends sampler 2 toward sampler 0 by the red
 * channel of sampler 1. isReady gates drawing on a face being present, both paths being set, and
 * the mouth being large enough relative to the face. destroy frees the textures it created.
 */
package app.filter.eyeblend;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.core.glcore.util.ImageUtils;
import com.core.glcore.util.TextureHelper;
import com.talvetra.doki.media.entity.FaceParameter;
import com.talvetra.doki.media.entity.LandMarksEntity;

import java.util.Objects;

import face.mesh.FaceMeshUtils;
import e.a.c.a.filter.FaceListener;
import e.a.c.a.filter.IndexedGlFilter;
import media.image.DecodedImage;

/**
 * 生成口红蒙版
 */
public final class LipMaskFilter extends IndexedGlFilter implements FaceListener {

    /**
     * 人脸检测结果
     */
    public FaceParameter faceParameter;

    /**
     * Both paths must be non-empty for isReady to return true.
     */
    public String firstImagePath;
    public String secondImagePath;
    /**
     * GL texture names; 0 means not created yet, and destroy resets them to 0.
     */
    public int firstTextureId;
    public int secondTextureId;

    public LipMaskFilter() {
        super(lookupIndexes(), 3, 2);
    }

    /**
     * Static because it is called inside the constructor's super call; unlike the lip filters, it
     * uses the full index list of triangulation 2 with no filterIndices step, and a null list
     * throws a NullPointerException.
     */
    private static short[] lookupIndexes() {
        short[] result = FaceMeshUtils.getFaceTriangulation(2).getIndexes();
        if (result == null) {
            throw null;
        }

        return result;
    }

    @Override
    public boolean isReady() {
        boolean result;
        if (faceParameter != null && !TextUtils.isEmpty(firstImagePath) && !TextUtils.isEmpty(secondImagePath)) {
            // requireNonNull throws if the face has no landmark array; each point below reads its
            // x at some index i and its y at i + 137.
            float[] lmArray = Objects.requireNonNull(faceParameter.getLandMark137());
            PointF p1 = new PointF(lmArray[42], lmArray[179]);
            PointF p2 = new PointF(lmArray[29], lmArray[166]);
            PointF p3 = new PointF(lmArray[60], lmArray[197]);
            PointF p4 = new PointF(lmArray[52], lmArray[189]);
            float faceWidth = (float) Math.hypot(p2.x - p1.x, p2.y - p1.y);
            float mouthWidth = (float) Math.hypot(p4.x - p3.x, p4.y - p3.y);

            // 嘴部尺寸足够大时才绘制
            result = mouthWidth > faceWidth / 5.2 && mouthWidth > 10;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public void onFaceParameter(FaceParameter faceParameter) {
        this.faceParameter = faceParameter;
    }

    @Override
    public void destroy() {
        super.destroy();

        // Each name is deleted once and then zeroed, so a second destroy deletes nothing and a
        // later beforeDraw would decode the image again.
        if (firstTextureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{firstTextureId}, 0);
            firstTextureId = 0;
        }
        if (secondTextureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{secondTextureId}, 0);
            secondTextureId = 0;
        }
    }

    @Override
    public String getFragmentShader() {
        StringBuilder sb = new StringBuilder();

        sb.append("precision highp float;\n");
        sb.append("uniform sampler2D ").append("inputImageTexture").append(0).append(";\n");
        sb.append("uniform sampler2D ").append("inputImageTexture").append(1).append(";\n");
        sb.append("uniform sampler2D ").append("inputImageTexture").append(2).append(";\n");

        sb.append("varying vec2 ").append("textureCoordinate").append(0).append(";\n");
        sb.append("varying vec2 ").append("textureCoordinate").append(1).append(";\n");

        sb.append("void main() {\n");

        sb.append("    vec4 color = texture2D(").append("inputImageTexture").append(0).append(", ").
                append("textureCoordinate").append(0).append(");\n");
        sb.append("    vec4 mask = texture2D(").append("inputImageTexture").append(1).append(", ").
                append("textureCoordinate").append(1).append(");\n");
        sb.append("    vec4 inputColor = texture2D(").append("inputImageTexture").append(2).append(", ").
                append("textureCoordinate").append(0).append(");\n");
        // Where mask.r is 1 the output is the sampler 0 color; where it is 0, the sampler 2 color
        // passes through; 0.5 gives an even mix.
        sb.append("    gl_FragColor = mix(inputColor, color, mask.r);\n");

        sb.append("}");

        return sb.toString();
    }

    @Override
    public void beforeDraw() {
        //-----元素资源1数据准备--------------------
        if (!TextUtils.isEmpty(firstImagePath)) {
            // Decoding happens only while the id is 0, so once the texture exists, a later change
            // to firstImagePath is not loaded.
            if (firstTextureId == 0) {
                DecodedImage im2 = new DecodedImage();
                ImageUtils.decodeMMCVImage(im2, firstImagePath);

                if (firstTextureId != 0) {
                    TextureHelper.loadDataToTexture(firstTextureId, im2);
                } else {
                    firstTextureId = TextureHelper.bitmapToTexture(im2);
                }
            }
        }

        //-----元素资源2数据准备--------------------
        if (!TextUtils.isEmpty(secondImagePath)) {
            if (secondTextureId == 0) {
                DecodedImage im2 = new DecodedImage();
                ImageUtils.decodeMMCVImage(im2, secondImagePath);

                if (secondTextureId != 0) {
                    TextureHelper.loadDataToTexture(secondTextureId, im2);
                } else {
                    secondTextureId = TextureHelper.bitmapToTexture(im2);
                }
            }
        }

        // Coordinates are rebuilt every frame from the stored face; faceParameter must be non-null
        // here, and this filter takes landmark set 3, where the lip filters use set 2.
        coords.clear();
        addCoords(Objects.requireNonNull(faceParameter.getPointVertexCoord137()));
        addCoords(Objects.requireNonNull(faceParameter.getPointLandMark137()));
        LandMarksEntity lip = FaceMeshUtils.INSTANCE.getLandmarks(3);

        addCoords(Objects.requireNonNull(lip.getLandmarks()));

        // Sampler order: textureOwner is inputImageTexture0, the first image is the mask sampler
        // 1, and selectedTexture is sampler 2.
        textures.clear();
        addTexture(textureOwner);
        addTexture(firstTextureId);
        addTexture(selectedTexture);
    }

    @Override
    public void bindTextures() {
        super.bindTextures();

    }
}
