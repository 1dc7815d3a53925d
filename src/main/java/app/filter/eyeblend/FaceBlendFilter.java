/*
 * Blends two images onto the tracked face region of an input texture with a generated GLSL
 * fragment shader. A caller supplies the face data through onFaceParameter, the two image paths, a
 * mode through setBlendMode and an intensity through setValue. isReady stays false until the face
 * data and both paths are present. Each frame, beforeDraw decodes the images into textures when
 * needed, refills the coordinate buffers from the face data and mesh landmarks, and lists three
 * textures. bindTextures then uploads the intensity and mode uniforms that the shader's main()
 * reads.
 */
package app.filter.eyeblend;

import android.opengl.GLES20;
import android.text.TextUtils;

import com.core.glcore.util.ImageUtils;
import com.core.glcore.util.TextureHelper;
import com.talvetra.doki.media.entity.FaceParameter;

import org.jetbrains.annotations.NotNull;

import e.a.c.a.filter.FaceListener;
import e.a.c.a.filter.FloatSetter;
import e.a.c.a.filter.IndexedGlFilter;
import face.mesh.FaceMeshUtils;
import media.image.DecodedImage;

public final class FaceBlendFilter extends IndexedGlFilter implements FaceListener, FloatSetter {
    /**
     * Mode names are compared case-sensitively in setBlendMode, so "overlay" does not match and
     * falls through to mode 0.
     */
    public final String overlayMode = "Overlay";
    public final String multiplyMode = "Multiply";
    public final String softLightMode = "SoftLight";
    public final String normalMode = "Normal";
    public final String lightnessLookupMode = "LightnessLookup";
    /**
     * These two strings must match the uniform names declared in getFragmentShader, or
     * bindLocations gets location -1 and the uniform uploads have no effect.
     */
    public final String typeName = "type";
    public final String intensityName = "intensity";
    public FaceParameter faceParameter;
    public int firstImageTexture = 0;
    public int secondImageTexture = 0;
    public boolean firstImageDirty;
    public boolean secondImageDirty;
    public int intensityLocation;
    public int typeLocation;
    public float intensity;
    public int blendMode;
    public String firstImagePath = "";
    public String secondImagePath = "";

    public final void setBlendMode(@NotNull String mode){
        // Maps a mode name to the integer the shader branches on: "Overlay" gives 1, and so on up
        // to "LightnessLookup", which gives 5. Any other string gives 0, and the shader then
        // outputs the base color unchanged.
        this.blendMode = TextUtils.equals(overlayMode, mode)?1:
                TextUtils.equals(multiplyMode, mode)?2:
                TextUtils.equals(softLightMode, mode)?3:
                TextUtils.equals(normalMode, mode)?4:
                    TextUtils.equals(lightnessLookupMode, mode)?5:0;
    }

    private static short[] faceIndexes() {
        // The argument 2 is the same value beforeDraw passes to getLandmarks, so the triangle
        // indexes and landmark coordinates are requested with matching arguments.
        return FaceMeshUtils.getFaceTriangulation(2).getIndexes();
    }

    public FaceBlendFilter() {
        // The counts 3 and 2 match the three samplers and two texture-coordinate varyings that
        // getFragmentShader declares.
        super(faceIndexes(), 3, 2);
    }

    @Override
    public boolean isReady() {
        // beforeDraw dereferences faceParameter without a null check, so drawing before this
        // returns true throws.
        return faceParameter != null && !TextUtils.isEmpty(firstImagePath) && !TextUtils.isEmpty(secondImagePath);
    }

    @Override
    public void onFaceParameter(@NotNull FaceParameter faceParameter) {
        this.faceParameter = faceParameter;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Each id is reset to 0 after deletion, so a second destroy does not delete it again and a
        // later beforeDraw creates a fresh texture.
        if (firstImageTexture != 0) {
            GLES20.glDeleteTextures(1, new int[]{firstImageTexture}, 0);
            firstImageTexture = 0;
        }
        if (secondImageTexture != 0) {
            GLES20.glDeleteTextures(1, new int[]{secondImageTexture}, 0);
            secondImageTexture = 0;
        }
        // Clearing the face data makes isReady false until onFaceParameter is called again.
        faceParameter = null;
    }

    @Override
    public void bindLocations() {
        super.bindLocations();
        intensityLocation = GLES20.glGetUniformLocation(programHandle, intensityName);
        typeLocation = GLES20.glGetUniformLocation(programHandle, typeName);
    }

    @Override
    public void beforeDraw() {

        if (!TextUtils.isEmpty(firstImagePath)) {
            // A decode happens only when no texture exists yet or the dirty flag is set. An
            // existing texture id is reused by uploading new pixels into it, so the id stays
            // stable across image changes.
            if (firstImageTexture == 0 || firstImageDirty) {
                DecodedImage image = new DecodedImage();
                ImageUtils.decodeMMCVImage(image, firstImagePath);
                if (firstImageTexture != 0) {
                    TextureHelper.loadDataToTexture(firstImageTexture, image);
                } else {
                    firstImageTexture = TextureHelper.bitmapToTexture(image);
                }
                firstImageDirty = false;
            }
        }
        if (!TextUtils.isEmpty(secondImagePath)) {
            if (secondImageTexture == 0||secondImageDirty) {
                DecodedImage image = new DecodedImage();
                ImageUtils.decodeMMCVImage(image, secondImagePath);
                if (secondImageTexture != 0) {
                    TextureHelper.loadDataToTexture(secondImageTexture, image);
                } else {
                    secondImageTexture = TextureHelper.bitmapToTexture(image);
                }
                secondImageDirty = false;
            }
        }
        // The coordinate list is cleared so that arrays from earlier frames do not pile up. It is
        // then refilled in a fixed order: vertex coordinates, face landmarks, then mesh landmarks.
        coords.clear();
        float pointVertexCoord137[] = faceParameter.getPointVertexCoord137();
        // A missing array fails here with an explicit exception, not later inside the GL upload.
        if (pointVertexCoord137 == null)
            throw new NullPointerException();
        addCoords(pointVertexCoord137);

        float pointLandMark137[] = faceParameter.getPointLandMark137();
        if (pointLandMark137 == null)
            throw new NullPointerException();
        addCoords(pointLandMark137);

        float landmarks[] = FaceMeshUtils.INSTANCE.getLandmarks(2).getLandmarks();
        if (landmarks == null)
            throw new NullPointerException();
        addCoords(landmarks);

        // The texture order sets the shader roles: the incoming frame is read as the base, the
        // first image as the blend layer, and the second image only as the lookup table in mode 5.
        textures.clear();
        addTexture(selectedTexture);
        addTexture(firstImageTexture);
        addTexture(secondImageTexture);
    }

    @Override
    public void bindTextures() {
        super.bindTextures();
        // The intensity feeds the final mix. For example, 0.25 gives 75% base color and 25%
        // blended color.
        GLES20.glUniform1f(intensityLocation, intensity);
        GLES20.glUniform1i(typeLocation, blendMode);
    }

    @NotNull
    @Override
    public String getFragmentShader() {
        StringBuilder buff = new StringBuilder();
        // Three samplers and two varyings are emitted by loops; sampler n pairs with varying n
        // except for the lookup sampler, which uses computed coordinates.
        buff.append("precision highp float;\n");
        for (int i = 0; i < 3; ++i) {
            buff.append("uniform sampler2D ").append("inputImageTexture").append(i).append(";\n");
        }
        for (int i = 0; i < 2; ++i) {
            buff.append("varying vec2 ").append("textureCoordinate").append(i).append(";\n");
        }

        buff.append("uniform float intensity;\n")
                .append("uniform int type;\n")
                .append("\n")
                .append("vec4 unpremultiply(vec4 s) {\n   return vec4(s.rgb / max(s.a, 0.00001), s.a);\n}\n")
                .append("\n")
                .append("vec4 premultiply(vec4 s) {\n   return vec4(s.rgb * s.a, s.a);\n}\n")
                .append("\n");

        // the premultiplied normal blend is always used
        if (true) {
            buff.append("vec4 normalBlend(vec4 Cb, vec4 Cs) {\n   vec4 dst = premultiply(Cb);\n   vec4 src = premultiply(Cs);\n   return unpremultiply(src + dst * (1.0 - src.a));\n}\n");
        } else {
            buff.append("vec4 normalBlend(vec4 Cb, vec4 Cs) {\n   vec4 dst = Cb;\n   vec4 src = Cs;\n   return src + dst * (1.0 - src.a);\n}\n");
        }

        // blendBaseAlpha weighs the source color against the mode result by the base alpha. A
        // transparent base yields the source color, and an opaque base yields the clamped blend B.
        // The result is then composited with normalBlend. For overlay with b=0.25 and s=0.5, the
        // b<0.5 branch gives 2*0.5*0.25=0.25. Soft light uses the cubic D(b) for b≤0.25 and
        // sqrt(b) above.
        buff.append("\n")
                .append("vec4 blendBaseAlpha(vec4 Cb, vec4 Cs, vec4 B) {\n   vec4 Cr = vec4((1.0 - Cb.a) * Cs.rgb + Cb.a * clamp(B.rgb, 0.0, 1.0), Cs.a);\n   return normalBlend(Cb, Cr);\n}\n")
                .append("\n")
                .append("float overlayBlendSingleChannel(float b, float s) {\n   return b < 0.5 ? (2.0 * s * b) : (1.0 - 2.0 * (1.0 - b) * (1.0 - s));\n}\n")
                .append("\n")
                .append("vec4 overlayBlend(vec4 Cb, vec4 Cs) {\n   vec4 B = vec4(overlayBlendSingleChannel(Cb.r, Cs.r), overlayBlendSingleChannel(Cb.g, Cs.g), overlayBlendSingleChannel(Cb.b, Cs.b), Cs.a);\n   return blendBaseAlpha(Cb, Cs, B);\n}\n")
                .append("\n")
                .append("vec4 multiplyBlend(vec4 cb, vec4 cs){\n  vec4 B = clamp(vec4(cb.rgb * cs.rgb, cs.a), vec4(0.0), vec4(1.0));\n  return blendBaseAlpha(cb, cs, B);\n}\n")
                .append("\n")
                .append("float softLightBlendSingleChannelD(float b) {\n   return b <= 0.25 ? (((16.0 * b - 12.0) * b + 4.0) * b): sqrt(b);\n}\n")
                .append("\n")
                .append("float softLightBlendSingleChannel(float b, float s) {\n   return s < 0.5 ? (b - (1.0 - 2.0 * s) * b * (1.0 - b)) : (b + (2.0 * s - 1.0) * (softLightBlendSingleChannelD(b) - b));\n}\n")
                .append("\n")
                .append("vec4 softLightBlend(vec4 Cb, vec4 Cs) {\n   vec4 B = vec4(softLightBlendSingleChannel(Cb.r, Cs.r), softLightBlendSingleChannel(Cb.g, Cs.g), softLightBlendSingleChannel(Cb.b, Cs.b), Cs.a);\n   return blendBaseAlpha(Cb, Cs, B);\n}\n")
                .append("void main() {\n")
                .append("    vec4 uCb = texture2D(").append("inputImageTexture").append(0).append(", ").append("textureCoordinate").append(0).append(");\n")
                .append("    vec4 uCf = texture2D(").append("inputImageTexture").append(1).append(", ").append("textureCoordinate").append(1).append(");\n")
                .append("    vec4 blendedColor;\n")
                .append("    if (type == 1) {\n")
                .append("        blendedColor = overlayBlend(uCb, uCf);\n")
                .append("    } else if (type == 2) {\n")
                .append("        blendedColor = multiplyBlend(uCb, uCf);\n")
                .append("    } else if (type == 3) {\n")
                .append("        blendedColor = softLightBlend(uCb, uCf);\n")
                .append("    } else if (type == 4) {\n")
                .append("        blendedColor = normalBlend(uCb, uCf);\n")
                .append("    } else if (type == 5) {\n")
                .append("        vec4 c;\n")
                .append("        c.r = texture2D(").append("inputImageTexture").append(2).append(", vec2((uCf.r * 255.0 + 0.5) / 256.0, (uCb.r * 255.0 + 0.5) / 256.0)).r;\n")
                .append("        c.g = texture2D(").append("inputImageTexture").append(2).append(", vec2((uCf.g * 255.0 + 0.5) / 256.0, (uCb.g * 255.0 + 0.5) / 256.0)).g;\n")
                .append("        c.b = texture2D(").append("inputImageTexture").append(2).append(", vec2((uCf.b * 255.0 + 0.5) / 256.0, (uCb.b * 255.0 + 0.5) / 256.0)).b;\n")
                .append("        c.a = uCf.a;\n")
                .append("        blendedColor = normalBlend(uCb, c);\n")
                .append("    } else {\n")
                .append("        gl_FragColor = uCb;\n")
                .append("        return;\n")
                .append("    }\n")
                .append("    gl_FragColor = mix(uCb, blendedColor, intensity);\n")
                .append("}\n");
        // In mode 5, each channel samples the table at x from the blend layer and y from the base.
        // The mapping (v*255+0.5)/256 hits texel centers of a 256-wide table: v=0 gives 0.5/256,
        // and v=1 gives 255.5/256.
        return buff.toString();
    }

    @Override
    public void setValue(float value) {
        // The value is stored unclamped. mix() extrapolates past the blended color above 1 and
        // beyond the base below 0.
        this.intensity = value;
    }
}
