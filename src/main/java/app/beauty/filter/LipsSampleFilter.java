/*
 * Builds and feeds a shader that scans sample points placed on the lips from the face's 104
 * landmarks. The constructor writes the shader text once, sizing the samplePoints uniform array
 * from the triangulation's index count. initWithGLContext then looks up the uniforms, and
 * passShaderValues uploads fresh points each frame when landmarks exist. Every output pixel
 * receives the same value.
 */
package app.beauty.filter;

import android.opengl.GLES20;

import com.talvetra.doki.media.entity.FaceParameter;
import com.talvetra.doki.media.entity.FaceTriangulationEntity;

import face.mesh.FaceMeshUtils;

/**
 * Computes the maximum (1 - saturation) * lightness over the lip sample points.
 */
public final class LipsSampleFilter extends project.android.imageprocessing.filter.BasicFilter {
    public FaceParameter faceParameter;
    public float[] samplePoints;
    public int pointsCountHandle;
    public int samplePointsHandle;
    /**
     * This is the stride between points in samplePoints; 2 means x, y pairs.
     */
    public int dimension = 2;
    public int dimensionHandle;
    public int lipsCount;
    public final int pointsCount;

    public final String fragmentShader;

    public LipsSampleFilter() {

        FaceTriangulationEntity triangulation = FaceMeshUtils.triangulation104;
        FaceTriangulationEntity faceTriangulation104 = FaceMeshUtils.getFaceTriangulation(1);

        short[] indexes = faceTriangulation104.getIndexes();
        // Half the index count becomes the declared length of the samplePoints uniform array,
        // fixed into the shader source; for example, 40 indexes declare samplePoints[20].
        pointsCount = indexes.length / 2;
        StringBuilder builder = new StringBuilder();
        builder.append("precision highp float;\n" +
                "uniform sampler2D inputImageTexture0;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform int pointsCount;\n" +
                "uniform float samplePoints[" + pointsCount + "];\n");
        String hslStart = ("uniform int dimension;\n" + "vec3 rgb2hsl(vec3 inputColor) {\n" + "        vec3 color = clamp(inputColor,vec3(0.0),vec3(1.0));\n" + "        \n" + "        //Compute min and max component values\n" + "        float MAX = max(color.r, max(color.g, color.b));\n");
        StringBuilder hslBuilder = builder.append(hslStart);
        String chunk = ("        float MIN = min(color.r, min(color.g, color.b));\n" + "        \n" + "        //Make sure MAX > MIN to avoid division by zero later\n" + "        MAX = max(MIN + 1e-6, MAX);\n");
        builder = hslBuilder.append(chunk);
        String luminosity = ("        \n" + "        //Compute luminosity\n" + "        float l = (MIN + MAX) / 2.0;\n" + "        \n");
        builder = builder.append(luminosity);
        String textChunk = ("        //Compute saturation\n" + "        float s = (l < 0.5 ? (MAX - MIN) / (MIN + MAX) : (MAX - MIN) / (2.0 - MAX - MIN));\n" + "        \n" + "        //Compute hue\n");
        builder = builder.append(textChunk);
        String hue = "        float h = (MAX == color.r ? (color.g - color.b) / (MAX - MIN) : (MAX == color.g ? 2.0 + (color.b - color.r) / (MAX - MIN) : 4.0 + (color.r - color.g) / (MAX - MIN)));\n" + "        h /= 6.0;\n" + "        h = (h < 0.0 ? 1.0 + h : h);\n" + "        \n";
        builder = builder.append(hue);
        String mainStart = ("        return vec3(h, s, l);\n" + "    }" + "void main(){\n" + "    float maxValue = 0.0;\n");
        builder = builder.append(mainStart);
        // The loop bound comes from the pointsCount uniform, and each point reads two floats
        // starting at dimension * i. With the default stride, point 3 uses samplePoints[6] and
        // samplePoints[7].
        String loopStart = ("    for(int i = 0; i < pointsCount; i++) {\n" + "        vec2 samplePoint = vec2(samplePoints[dimension * i], samplePoints[dimension * i + 1]);\n" + "        vec4 sampleColor = texture2D(" + "inputImageTexture0" + ", samplePoint);\n");
        builder = builder.append(loopStart);
        textChunk = ("        vec4 sampleHSV = vec4(rgb2hsl(sampleColor.rgb), sampleColor.a);\n" + "        float value = (1.0 - sampleHSV.g) * sampleHSV.b;\n" + "        maxValue = max(maxValue, value);\n");
        builder = builder.append(textChunk);
        // All four channels receive the maximum, so a reader can take the red channel. The value
        // stays 0.0 when pointsCount is zero.
        chunk = ("    }\n" + "\tgl_FragColor = vec4(maxValue);\n" + "}\n");
        this.fragmentShader = builder.append(chunk).toString();
    }


    @Override
    public void initWithGLContext() {
        // Runs after the base setup so the lookups use the programHandle it leaves.
        super.initWithGLContext();
        this.pointsCountHandle = GLES20.glGetUniformLocation(this.programHandle, "pointsCount");
        this.samplePointsHandle = GLES20.glGetUniformLocation(this.programHandle, "samplePoints");
        this.dimensionHandle = GLES20.glGetUniformLocation(this.programHandle, "dimension");

    }

    @Override
    public void onDrawFrame() {
        super.onDrawFrame();

    }

    @Override
    public void passShaderValues() {
        super.passShaderValues();
        // Without a face or its 104 landmarks nothing is uploaded, and the program keeps the
        // uniform values from the last frame that had them, or zero before any.
        if (faceParameter != null && faceParameter.getPointLandMark104() != null) {

            FaceTriangulationEntity triangulation104 = FaceMeshUtils.triangulation104;
            FaceTriangulationEntity faceTriangulation104 = FaceMeshUtils.getFaceTriangulation(1);
            short[] lipsSample = faceTriangulation104.getLipsSample();
            float[] pointLandMark104 = faceParameter.getPointLandMark104();
            this.samplePoints = FaceMeshUtils.midpointCoords(lipsSample,pointLandMark104);
            // The count sent to the shader comes from FaceMeshUtils.indexTable, halved, not from
            // the length of the computed samplePoints.
            lipsCount = FaceMeshUtils.indexTable.length / 2;
            GLES20.glUniform1i(this.pointsCountHandle, this.lipsCount);
            GLES20.glUniform1i(this.dimensionHandle, this.dimension);
            // The whole samplePoints array is uploaded as that many float elements.
            GLES20.glUniform1fv(this.samplePointsHandle, this.samplePoints.length, this.samplePoints, 0);
        }

    }

    @Override
    public String getFragmentShader() {
        return this.fragmentShader;
    }
}
