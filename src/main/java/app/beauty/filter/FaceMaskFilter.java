/*
 * Draws the face mesh from a FaceParameter and turns each covered pixel's colour into a mask
 * strength. That strength is measured against a reference value read from another renderer's
 * texture. drawSub uploads triangle positions and texture coordinates, passShaderValues binds
 * three textures and the tuning uniforms, and the fragment shader does the mapping.
 * initShaderHandles must have filled the uniform locations before passShaderValues uses them.
 * inputTexture, maskTexture and faceParameter are assigned from outside.
 */
package app.beauty.filter;

import android.opengl.GLES20;

import com.talvetra.doki.media.entity.FaceParameter;

import e.a.c.a.filter.FloatSetter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * 人脸遮罩滤镜
 */
public final class FaceMaskFilter extends project.android.imageprocessing.filter.BasicFilter implements FloatSetter {
    public int thresholdHandle;
    public int scopeHandle;
    public int maxIntensityHandle;
    public int preMaskHandle;
    public int maxWidthHandle;
    public int maxHeightHandle;
    public project.android.imageprocessing.input.GLTextureOutputRenderer inputTexture;
    public project.android.imageprocessing.input.GLTextureOutputRenderer maskTexture;
    public int[] inputTextureHandles = new int[2];
    public FaceParameter faceParameter;
    /**
     * scope scales the reference value before the curve is applied. threshold is the fraction of
     * that scaled value at which the mask falls to the 0.05 floor.
     */
    public float scope = 0.95f;
    public float threshold = 0.95f;
    public float maxIntensity = 0.7f;
    /**
     * A value above zero makes the shader blend with the previous mask on texture unit 1 instead
     * of writing the raw value.
     */
    public int preMaskAvailable = 1;
    /**
     * These are the reference texture's size, used to sample the centre of its first texel; with 1
     * and 1 that is (0.5, 0.5).
     */
    public float maxWidth = 1.0f;
    public float maxHeight = 1.0f;


    public ByteBuffer vertexByteBuffer;
    public FloatBuffer vertexBuffer;
    public ByteBuffer texCoordByteBuffer;
    public FloatBuffer texCoordBuffer;


    @Override
    public void drawSub() {
        FaceParameter faceParameter = this.faceParameter;
        // For a frame without face data, no uniforms are set and no mesh is drawn.
        if (faceParameter == null) {
            return;
        } else {
            GLES20.glViewport(0, 0, this.width, this.height);
            GLES20.glUseProgram(this.programHandle);
            this.passShaderValues();
            GLES20.glViewport(0, 0, this.getWidth(), this.getHeight());
            GLES20.glClearColor(this.getBackgroundRed(), this.getBackgroundGreen(), this.getBackgroundBlue(), this.getBackgroundAlpha());
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            // faceArray[0] holds x,y positions and faceArray[1] the matching texture coordinates.
            // For 60 position floats, vertexCount is 10 and 30 vertices are drawn.
            float[][] faceArray = faceParameter.getFaceArray();

            // each triangle takes 3 vertices of 2 floats
            int vertexCount = faceArray[0].length / 6;
            faceArray = faceParameter.getFaceArray();

            float[] vertexCoords = faceArray[0];
            faceArray = faceParameter.getFaceArray();

            float[] textureCoords = faceArray[1];
            // Both buffers are allocated once, sized by the first frame's arrays. Later arrays
            // must not be longer, or put throws BufferOverflowException.
            if (this.vertexByteBuffer == null) {
                this.vertexByteBuffer = ByteBuffer.allocateDirect(4 * vertexCoords.length);
            }

            this.vertexByteBuffer.clear();
            this.vertexByteBuffer.position(0);
            // Native byte order is set before asFloatBuffer because the float view keeps the order
            // in effect when it is created, and GL reads the memory as native floats.
            this.vertexByteBuffer.order(ByteOrder.nativeOrder());
            this.vertexBuffer = this.vertexByteBuffer.asFloatBuffer();
            this.vertexBuffer.put(vertexCoords);
            // Rewinding to zero makes GL read from the first coordinate rather than from after the
            // last one written.
            this.vertexBuffer.position(0);
            GLES20.glVertexAttribPointer(this.positionHandle, 2, GLES20.GL_FLOAT, false, 0, this.vertexBuffer);
            GLES20.glEnableVertexAttribArray(this.positionHandle);
            if (this.texCoordByteBuffer == null) {
                this.texCoordByteBuffer = ByteBuffer.allocateDirect(4 * textureCoords.length);
            }

            this.texCoordByteBuffer.clear();
            this.texCoordByteBuffer.position(0);
            this.texCoordByteBuffer.order(ByteOrder.nativeOrder());
            this.texCoordBuffer = this.texCoordByteBuffer.asFloatBuffer();
            this.texCoordBuffer.put(textureCoords);
            this.texCoordBuffer.position(0);
            GLES20.glVertexAttribPointer(this.texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, this.texCoordBuffer);
            GLES20.glEnableVertexAttribArray(this.texCoordHandle);
            // vertexCount counts triangles, so three times as many vertices are drawn.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCount * 3);
            this.disableDrawArray();

    	}
    }
  

    @Override
    public void onDrawFrame() {
        super.onDrawFrame();


    }

    public FaceMaskFilter() {

    }


    /**
     * Only stores the value; it reaches the shader on the next passShaderValues call.
     */
    @Override
    public void setValue(float intensity) {
        maxIntensity = intensity;
    	}


    /**
     * The input colour is converted to HSL, and t = (1 - saturation) * lightness; the hsv variable
     * actually holds HSL, with .g as saturation and .b as lightness. With M = reference * scope,
     * the curve is exp(k * (t / M - 1)), where k = ln(0.05) / (threshold - 1), about 59.9 for
     * 0.95. So t = 0.95M gives 0.05 and t = M gives 1, clamped to [0, 1]. The result is then
     * raised to 0.8 and scaled by maxIntensity.
     */
    public final String fragmentShader = "precision highp float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture0;\n" +
            "uniform sampler2D inputImageTexture1;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "uniform float maxWidth;\n" +
            "uniform float maxHeight;\n" +
            "uniform float scope;\n" +
            "uniform float threshold;\n" +
            "uniform float maxIntensity;\n" +
            "uniform int preMaskAvailable;\n"+
            "vec3 rgb2hsl(vec3 inputColor) {\n" +
            "        vec3 color = clamp(inputColor,vec3(0.0),vec3(1.0));\n" +
            "        \n" +
            "        //Compute min and max component values\n" +
            "        float MAX = max(color.r, max(color.g, color.b));\n" +
            "        float MIN = min(color.r, min(color.g, color.b));\n" +
            "        \n" +
            "        //Make sure MAX > MIN to avoid division by zero later\n" +
            "        MAX = max(MIN + 1e-6, MAX);\n" +
            "        \n" +
            "        //Compute luminosity\n" +
            "        float l = (MIN + MAX) / 2.0;\n" +
            "        \n" +
            "        //Compute saturation\n" +
            "        float s = (l < 0.5 ? (MAX - MIN) / (MIN + MAX) : (MAX - MIN) / (2.0 - MAX - MIN));\n" +
            "        \n" +
            "        //Compute hue\n" +
            "        float h = (MAX == color.r ? (color.g - color.b) / (MAX - MIN) : (MAX == color.g ? 2.0 + (color.b - color.r) / (MAX - MIN) : 4.0 + (color.r - color.g) / (MAX - MIN)));\n" +
            "        h /= 6.0;\n" +
            "        h = (h < 0.0 ? 1.0 + h : h);\n" +
            "        \n" +
            "        return vec3(h, s, l);\n" +
            "    }\n" +
            "    void main(){\n" +
            "        const float minY = 0.05;\n" +
            "        const float maxY = 1.0;\n" +
            "        vec4 color = texture2D(inputImageTexture0, textureCoordinate);\n" +
            "        vec4 hsv = vec4(rgb2hsl(color.rgb), color.a);\n" +
            "        float textureValue = (1.0 - hsv.g) * hsv.b;\n" +
            "        vec2 maxValueTextureCoordinate = vec2(0.5/maxWidth, 0.5/maxHeight);\n" +
            "        float maxValue = texture2D(inputImageTexture2, maxValueTextureCoordinate).r;\n" +
            "        maxValue = maxValue * scope;\n" +
            "        float value = pow(2.71828, log(minY / maxY) / (maxValue * (threshold - 1.0)) * textureValue + log(maxY) - log(minY / maxY)/ (threshold - 1.0) );\n" +
            "        value = clamp(value, 0.0, maxY);\n" +
            "        value = pow(value, 0.8)*maxIntensity;\n" +
            "        if (preMaskAvailable > 0) {\n" +
            "            vec4 preValue = texture2D(inputImageTexture1, textureCoordinate);\n" +
            "            value = value*0.7+preValue.r*0.15+preValue.g*0.1+preValue.b*0.05;\n" +
            "            gl_FragColor = vec4(value, preValue.r, preValue.g, preValue.b);\n" +
            "            return;\n" +
            "        }\n" +
            "        gl_FragColor = vec4(value);\n" +
            "}\n" +
            "\n";

    @Override
    public void initShaderHandles() {
      super.initShaderHandles();

        // Handle i is the location of inputImageTexture(i + 1), so index 0 is the previous-mask
        // sampler and index 1 is the reference sampler. The unit 0 sampler goes through the
        // inherited textureHandle.
        for(int i = 0; i < inputTextureHandles.length; ++i) {
            inputTextureHandles[i] = GLES20.glGetUniformLocation(this.programHandle, "inputImageTexture" + (i + 1));

    	}
    	this.scopeHandle = GLES20.glGetUniformLocation(this.programHandle, "scope");
    	this.thresholdHandle = GLES20.glGetUniformLocation(this.programHandle, "threshold");
    	this.maxIntensityHandle = GLES20.glGetUniformLocation(this.programHandle, "maxIntensity");
    	this.preMaskHandle = GLES20.glGetUniformLocation(this.programHandle, "preMaskAvailable");
    	this.maxWidthHandle = GLES20.glGetUniformLocation(this.programHandle, "maxWidth");
    	this.maxHeightHandle = GLES20.glGetUniformLocation(this.programHandle, "maxHeight");
    }

    @Override
    public void passShaderValues() {
        // Unit 0 carries this filter's own input frame, whose colour the shader measures.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.texture_in);
        GLES20.glUniform1i(this.textureHandle, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        // inputTexture and maskTexture must be assigned before the first draw, because both are
        // dereferenced here without a null check.
        project.android.imageprocessing.input.GLTextureOutputRenderer inputFrame = this.inputTexture;

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputFrame.getTextOutID());
        GLES20.glUniform1i(this.inputTextureHandles[0], 1);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        project.android.imageprocessing.input.GLTextureOutputRenderer maskFrame = this.maskTexture;

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskFrame.getTextOutID());
        GLES20.glUniform1i(this.inputTextureHandles[1], 2);
        // Scalar uniforms are sent on every draw, so changes to the public fields take effect on
        // the next frame.
        GLES20.glUniform1f(this.maxIntensityHandle, this.maxIntensity);
        GLES20.glUniform1i(this.preMaskHandle, this.preMaskAvailable);
        GLES20.glUniform1f(this.scopeHandle, this.scope);
        GLES20.glUniform1f(this.thresholdHandle, this.threshold);
        GLES20.glUniform1f(this.maxWidthHandle, this.maxWidth);

        GLES20.glUniform1f(this.maxHeightHandle, this.maxHeight);

    }



    @Override
    public String getFragmentShader() {
        return this.fragmentShader;
    }


}
