/*
 * Measures how dark the eyes are in a frame. A fragment shader samples luminance at eye points
 * taken from the 104-point face landmarks and writes the third-lowest value as a grey color. The
 * point count is fixed when the class loads, from triangulation 1, and the shader's uniform array
 * is sized from it when an instance is built. initShaderHandles looks up the three uniforms, and
 * passShaderValues uploads the point coordinates each frame once a face with landmarks is set.
 */
package app.beauty.filter;

import android.opengl.GLES20;

import com.talvetra.doki.media.entity.FaceParameter;
import com.talvetra.doki.media.entity.FaceTriangulationEntity;

import face.mesh.FaceMeshUtils;
import kotlin.jvm.internal.Intrinsics;

public final class PupilSamplingFilter extends project.android.imageprocessing.filter.BasicFilter {

    /**
     * Each sample point takes two floats, x and y. The shader text reads this field while the
     * instance is being built, so it must stay declared before fragmentShader.
     */
    public int dimension = 2;
    public static final int samplePointCount;

    public int samplePointHandle;
    public int dimensionHandle;
    public int pointCountHandle;


    static {
        FaceTriangulationEntity entity = FaceMeshUtils.triangulation104;
        // A null triangulation or sample array throws NullPointerException during static
        // initialization, so loading the class fails.
        entity = FaceMeshUtils.getFaceTriangulation(1);
        if (entity == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        short[] eyesSamplePoint = entity.getEyesSamplePoint();
        if (eyesSamplePoint == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        // The sample point count is fixed when the class loads, at half the length of the eye
        // sample array. For example, 40 entries give 20.
        samplePointCount = eyesSamplePoint.length / 2;
    }

    /**
     * While this is null or has no landmarks, passShaderValues uploads no points, and the uniforms
     * keep whatever values they held before.
     */
    public FaceParameter faceParameter;

    // Keeps the third-lowest luminance found among the eye sample points
    public final String fragmentShader = new StringBuilder("precision mediump float;\nuniform sampler2D inputImageTexture0;\nvarying vec2 textureCoordinate;\nuniform float samplePoint[")
                .append(samplePointCount * dimension)
                .append("];\n")
                .append("uniform int dimension;\n")
                .append("uniform int pointCount;\n")
                .append("void main(){\n")
                .append("  int pointsCountPerPass = pointCount / 2;\n")
                .append("  int passIdx = int(textureCoordinate.y);\n")
                .append("  int indexOffset = passIdx * pointsCountPerPass;\n")
                .append("  vec3 minValues = vec3(1.1);\n")
                .append("  const vec3 lumCoeff = vec3(0.299, 0.587, 0.114);//\u5e38\u91cf\n")
                .append("    for (int i = indexOffset; i < pointsCountPerPass + indexOffset; i++) {\n")
                .append("        vec2 samplePoint = vec2(samplePoint[dimension * i], samplePoint[dimension * i + 1]);\n")
                .append("        vec4 sampleColor = texture2D(inputImageTexture0, samplePoint);\n")
                .append("        float value = dot(sampleColor.rgb, lumCoeff);\n")
                .append("        if (value < minValues.z) {\n")
                .append("            if (value < minValues.y) {\n")
                .append("                if (value < minValues.x) {\n")
                .append("                    minValues.z = minValues.y;\n")
                .append("                    minValues.y = minValues.x;\n")
                .append("                    minValues.x = value;\n")
                .append("                } else {\n")
                .append("                    minValues.z = minValues.y;\n")
                .append("                    minValues.y = value;\n")
                .append("                  }\n")
                .append("                } else {\n")
                .append("                    minValues.z = value;\n")
                .append("                }\n")
                .append("            }\n")
                .append("        }\n")
                .append("  gl_FragColor = vec4(minValues.z);\n")
                .append("}\n")

            .toString();

    /**
     * The shader halves pointCount and uses int(textureCoordinate.y) to choose which half to scan.
     * With 20 points, fragments with y below 1 read points 0 to 9, and y equal to 1 reads points
     * 10 to 19. It keeps the three smallest luma values, weighted 0.299, 0.587 and 0.114, in
     * minValues. These start at 1.1, above any real luma, so samples replace them.
     */
    @Override
    public String getFragmentShader() {
        return this.fragmentShader;
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        // Locations are read after the base class has built the program. A name the shader lacks,
        // or one it optimizes away, yields -1, and GL ignores uploads to -1.
        this.samplePointHandle = GLES20.glGetUniformLocation(this.programHandle, "samplePoint");
        this.dimensionHandle = GLES20.glGetUniformLocation(this.programHandle, "dimension");
        this.pointCountHandle = GLES20.glGetUniformLocation(this.programHandle, "pointCount");
    }

    @Override
    public void onDrawFrame() {
        super.onDrawFrame();
    }

    @Override
    public void passShaderValues() {
        super.passShaderValues();
        if (this.faceParameter != null) {
            FaceParameter parameter = this.faceParameter;
            if (parameter == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            if (parameter.getPointLandMark104() != null) {
                FaceTriangulationEntity entity = FaceMeshUtils.triangulation104;
                entity = FaceMeshUtils.getFaceTriangulation(1);
                if (entity == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                short[] eyesSamplePoint = entity.getEyesSamplePoint();
                if (eyesSamplePoint == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                parameter = this.faceParameter;
                if (parameter == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                float[] pointLandMark104 = parameter.getPointLandMark104();
                if (pointLandMark104 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                // midpointCoords turns the eye index array and the landmark coordinates into the
                // flat x,y array that the shader indexes as samplePoint[dimension * i].
                float[] samplePoints = FaceMeshUtils.midpointCoords(eyesSamplePoint, pointLandMark104);
                GLES20.glUniform1i(this.pointCountHandle, samplePointCount);
                GLES20.glUniform1i(this.dimensionHandle, this.dimension);
                // The count is the array length in floats. The shader declares samplePointCount *
                // dimension floats, so this array must not be longer than that.
                GLES20.glUniform1fv(this.samplePointHandle, samplePoints.length, samplePoints, 0);
            }

        }
    }

}
