/*
 * Renders a white highlight over the lip triangles of the face mesh, scaled by two mask textures
 * and by the brightness of the underlying lip color. The instance is a FaceListener:
 * onFaceParameter stores the latest FaceParameter, and beforeDraw reads it each frame to rebuild
 * the coordinate arrays and texture list that the base filter draws with. The vertex shader passes
 * two texture coordinate sets through unchanged, and the fragment shader samples three textures.
 * isReady reports false unconditionally.
 */
package app.filter.eyeblend;

import com.talvetra.doki.media.entity.FaceParameter;
import com.talvetra.doki.media.entity.LandMarksEntity;

import java.util.Objects;

import face.mesh.FaceMeshUtils;
import e.a.c.a.filter.FaceListener;
import e.a.c.a.filter.IndexedGlFilter;

/**
 * 嘴唇高光效果
 */
public final class LipGlowFilter extends IndexedGlFilter implements FaceListener {
    /**
     * Latest face result, stored by onFaceParameter; beforeDraw dereferences it without a null
     * check, so it must be set before the first draw.
     */
    public FaceParameter faceParameter;

    /**
     * GL texture name registered first in beforeDraw, so it feeds the glow mask sampler
     * inputImageTexture0.
     */
    public int textureId;
    public boolean enabled;

    public LipGlowFilter() {
        super(lipIndices(), 3, 2);
    }

    /**
     * Static because it runs inside the constructor's super call, before the instance exists;
     * takes the lip triangles of triangulation 2 and filters them, and a null lip array throws a
     * NullPointerException during construction.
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
        // 当前始终不启用
        return false;
    }

    @Override
    public void onFaceParameter(FaceParameter faceParameter) {
        this.faceParameter = faceParameter;
    }

    @Override
    public void destroy() {
        super.destroy();

    }

    @Override
    public String getFragmentShader() {
        StringBuilder sb = new StringBuilder();
        sb
                .append("precision mediump float;\n")
                .append("uniform sampler2D inputImageTexture0;\n")
                .append("uniform sampler2D inputImageTexture1;\n")
                .append("uniform sampler2D inputImageTexture2;\n");
        sb.append("varying vec2 ").append("textureCoordinate").append(0).append(";\n");
        sb.append("varying vec2 ").append("textureCoordinate").append(1).append(";\n\n");
        sb.append("void main(){\n")
                .append("  vec4 glowMask = texture2D(inputImageTexture0, ").append("textureCoordinate").append(0).append(");\n")
                .append("  vec4 mask = texture2D(inputImageTexture1, ").append("textureCoordinate").append(1).append(");\n")
                .append("  vec4 lipColor = texture2D(inputImageTexture2, ").append("textureCoordinate").append(0).append(");\n")
                .append("  gl_FragColor = vec4(")
                .append("mix(lipColor.rgb, vec3(1.0), glowMask.r * mask.r * clamp(dot(lipColor.rgb,vec3(0.299, 0.587, 0.114)) * 1.6, 0.0, 1.0)),")
                .append(" lipColor.a);\n")
                .append("}");
        return sb.toString();
    }

    @Override
    public String getVertexShader() {
        StringBuilder sb = new StringBuilder();
        sb
                .append("attribute vec4 position;\n")
                .append("attribute vec2 inputTextureCoordinate0;\n")
                .append("attribute vec2 inputTextureCoordinate1;\n")
                .append("varying vec2 textureCoordinate1;\n")
                .append("varying vec2 textureCoordinate0;\n")
                .append("void main() {\n")
                .append("  textureCoordinate0 = inputTextureCoordinate0;\n")
                .append("  textureCoordinate1 = inputTextureCoordinate1;\n")
                .append("   gl_Position = position;\n")
                .append("}\n");
        return sb.toString();
    }

    @Override
    public void beforeDraw() {
        // Cleared every frame so the arrays from the previous frame do not pile up; the three
        // arrays then come from getPointVertexCoord137, getPointLandMark137 and lip landmark set
        // 2, and a null array throws here.
        coords.clear();
        addCoords(Objects.requireNonNull(faceParameter.getPointVertexCoord137()));
        addCoords(Objects.requireNonNull(faceParameter.getPointLandMark137()));
        LandMarksEntity lip = FaceMeshUtils.INSTANCE.getLandmarks(2);

        addCoords(Objects.requireNonNull(lip.getLandmarks()));

        // Three textures registered in the same order as the shader's numbered samplers; the
        // middle one is texture name 0.
        textures.clear();
        addTexture(textureId);
        addTexture(0);
        addTexture(selectedTexture);
    }
}
