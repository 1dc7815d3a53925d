/*
 * Draws the input frame with four displaced copies of itself laid over it, each copy limited to
 * the area of its own grayscale mask image. The masks are read from the four path fields and
 * turned into GL textures in newTextureReady, before the frame is handed on to super. Once all
 * four are loaded, passShaderValues binds them to units 1 to 4 and sets fixed uniforms. In the
 * shader, one fixed point is rotated around a circle center by four angles, and each rotated point
 * sets how far its copy is shifted. destroy frees the textures and clears the flags so a reused
 * filter loads them again.
 */
package app.filter.effect;

import android.opengl.GLES20;

import com.core.glcore.util.FileUtil;
import com.core.glcore.util.ImageUtils;
import com.core.glcore.util.TextureHelper;

import media.image.DecodedImage;

public final class CircleMappingFilter extends project.android.imageprocessing.filter.BasicFilter {

    //##########################
    // Basic Parameters
    //##########################
    public boolean texture1Loaded;
    public boolean texture2Loaded;
    public boolean texture3Loaded;
    public boolean texture4Loaded;

    /**
     * GL texture names of the four masks. 0 means the mask is not loaded yet, and newTextureReady
     * keeps trying to load a mask while its id is 0.
     */
    public int texture1Id;
    public int texture2Id;
    public int texture3Id;
    public int texture4Id;

    /**
     * Uniform locations filled in by initShaderHandles. They belong to the program built from
     * getFragmentShader, so they must be looked up again whenever that program is rebuilt.
     */
    public int texture1Handle;
    public int texture2Handle;
    public int texture3Handle;
    public int texture4Handle;
    public int textureIndexHandle;
    public int pointHandle;
    public int centerHandle;
    public int circleHandle;
    public int speedHandle;
    public int ratioHandle;
    public int dirHandle;
    public int modHandle;

    /**
     * Each name must match a uniform in getFragmentShader exactly, including the capital M of Mod.
     * If a name does not match, glGetUniformLocation returns -1, and GL silently ignores values
     * sent to that location.
     */
    public final String textureIndexUniform = "textureIndex"; // Custom parameter name that is passed to shaderHandle
    public final String pointUniform = "point";
    public final String centerUniform = "center";
    public final String circleUniform = "circle";
    public final String speedUniform = "speed";
    public final String ratioUniform = "ratio";
    public final String dirUniform = "dir";
    public final String modUniform = "Mod";

    /**
     * Mask files for inputImageTexture1 to 4. A path is read only while its id is 0, so changing
     * it after that mask has loaded does nothing until destroy clears the id.
     */
    public String texture1Path = "";
    public String texture2Path = "";
    public String texture3Path = "";
    public String texture4Path = "";

    //=========================
    // Constructor and Destructor
    //=========================
    public CircleMappingFilter() {
    }

    /**
     * Base resources are released first. Then all four masks are deleted in one glDeleteTextures
     * call; GL ignores zero names, so a partly loaded set is handled. The ids and flags are reset
     * so the masks can be loaded again later.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (texture1Id != 0 || texture2Id != 0 || texture3Id != 0 || texture4Id != 0) {
            GLES20.glDeleteTextures(4, new int[] { texture1Id, texture2Id, texture3Id, texture4Id }, 0);
            texture1Id = texture2Id = texture3Id = texture4Id = 0;
        }
        texture1Loaded = texture2Loaded = texture3Loaded = texture4Loaded = false;
    }

    //##########################
    // Open GL Shading Language
    //##########################
    @Override
    public String getFragmentShader() {
        // Sampler 0 is the frame being filtered. Samplers 1 to 4 receive the masks bound in
        // passShaderValues.
        final StringBuilder fragmentShader = new StringBuilder("" +
                        "precision highp float;\n" +
                "uniform sampler2D inputImageTexture0;\n" +
                "uniform sampler2D inputImageTexture1;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "uniform sampler2D inputImageTexture3;\n" +
                "uniform sampler2D inputImageTexture4;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform int textureIndex;\n" +
                "uniform vec2 point;\n" +
                "uniform vec2 center;\n" +
                "uniform vec2 circle;\n" +
                "uniform float speed;\n" +
                "uniform float ratio;\n" +
                "uniform float dir;\n" +
                "uniform int Mod;\n" +
                "\n");

        // Rotates point around circle by an angle derived from textureIndex, speed and ra
        fragmentShader.append("" +
                        "vec2 getPoint(vec2 point, vec2 circle, float speed, " +
                        "float ra, int textureIndex, int Mod, float dir) {\n")
                .append("   const float PI = 0.01745329251994;\n")
                .append("   float t = float(textureIndex - (textureIndex / Mod) * Mod);\n")
                .append("   float Width = point.x;\n")
                .append("   float Height = point.y;\n")
                .append("   float radian = float(mod(float(t * dir) * speed + ra, 360.0)) * (PI);\n")
                .append("   float x0 = ((Width - circle.x) * cos(radian) " +
                        "- (Height - circle.y) * sin(radian)) + circle.x;\n")
                .append("   float y0 = ((Width - circle.x) * sin(radian) " +
                        "+ (Height - circle.y) * cos(radian)) + circle.y;\n");
        // GLSL ES 1.00 has no integer %, so t is computed as the remainder by hand, and Mod must
        // not be 0. With the values from passShaderValues (textureIndex 56, Mod 1200, dir -1,
        // speed 0.3 and ra 40): t = 56, and the angle is mod(-16.8 + 40, 360) = 23.2 degrees.
        // Multiplying by the constant PI turns degrees into radians, about 0.405. Rotating point
        // (0.2, 0.5) about circle (0.5, 0.5) by that angle gives about (0.224, 0.382).
        fragmentShader.append("   return vec2(x0, y0);\n")
                .append("}\n").append("\n");

        // Pos = center - (point - uv) - (point - uv) * ra. With ra 0 this is uv + (center -
        // point), so the copy is shifted by center minus the rotated point; for example (0.5, 0.5)
        // - (0.224, 0.382) = (0.276, 0.118). The mask is sampled at the same shifted Pos, so it
        // moves with the copy. The mix weight is the mask's red channel, capped at fAplha.
        fragmentShader.append("" +
                        "vec4 mapping(sampler2D inputTexture, sampler2D maskTexture, vec2 textureCoordinate, vec4 strColor," +
                        "                vec2 point, vec2 center, float fAplha, float ra) {\n")
                .append("   vec2 dir = point - textureCoordinate;\n")
                .append("   vec2 Pos = center - dir;\n")
                .append("   Pos -= dir * ra;\n")
                .append("   vec4 maskColor = texture2D(maskTexture, Pos);\n")
                .append("   if (maskColor.r >= 0.0) {\n")
                .append("       vec4 endColor = texture2D(inputTexture, Pos);\n")
                .append("       strColor = mix(strColor, endColor, min(maskColor.r, fAplha));\n")
                .append("   }\n");
        fragmentShader.append("   return strColor;\n")
                .append("}\n").append("\n");

        // Four copies are mixed in mask order 3, 1, 2, 4, with start angles 40, 350, 140 and 250.
        // Each mix is applied over the previous result, so later masks cover earlier ones where
        // they overlap. Every copy samples the untouched inputImageTexture0, not the color blended
        // so far.
        fragmentShader.append("" +
                "void main() {\n").append("" +
                "    vec4 color = texture2D(inputImageTexture0, textureCoordinate);\n").append("" +
                "    vec2 newPoint = getPoint(point, circle, speed, 40.0, textureIndex, Mod, dir);\n").append("" +
                "    color = mapping(inputImageTexture0, inputImageTexture3, " +
                "textureCoordinate, color, newPoint, center, 0.9, ratio);\n");
        // The shared term t * dir * speed is -16.8, so the remaining three angles come to 333.2,
        // 123.2 and 233.2 degrees. This spreads the four copies around the circle.
        fragmentShader.append("" +
                "    newPoint = getPoint(point, circle, speed, 350.0, textureIndex, Mod, dir);\n").append("" +
                "    color = mapping(inputImageTexture0, inputImageTexture1, " +
                "textureCoordinate, color, newPoint, center, 0.9, ratio);\n").append("" +
                "    newPoint = getPoint(point, circle, speed, 140.0, textureIndex, Mod, dir);\n").append("" +
                "    color = mapping(inputImageTexture0, inputImageTexture2, " +
                "textureCoordinate, color, newPoint, center, 0.9, ratio);\n");
        fragmentShader.append("" +
                "    newPoint = getPoint(point, circle, speed, 250.0, textureIndex, Mod, dir);\n").append("" +
                "    color = mapping(inputImageTexture0, inputImageTexture4, " +
                "textureCoordinate, color, newPoint, center, 0.9, ratio);\n")
                .append("    gl_FragColor = color;\n")
                .append("}\n");

        return fragmentShader.toString();
    }

    //=========================
    // Shader Handles
    //=========================
    @Override
    public void initShaderHandles() {
        // super runs first so programHandle is set before the extra samplers are looked up by
        // their literal shader names.
        super.initShaderHandles();
        texture1Handle = GLES20.glGetUniformLocation(programHandle, "inputImageTexture1");
        texture2Handle = GLES20.glGetUniformLocation(programHandle, "inputImageTexture2");
        texture3Handle = GLES20.glGetUniformLocation(programHandle, "inputImageTexture3");
        texture4Handle = GLES20.glGetUniformLocation(programHandle, "inputImageTexture4");

        // Pass in custom args for shaderHandle here
        textureIndexHandle = GLES20.glGetUniformLocation(programHandle, textureIndexUniform);
        pointHandle = GLES20.glGetUniformLocation(programHandle, pointUniform);
        centerHandle = GLES20.glGetUniformLocation(programHandle, centerUniform);
        circleHandle = GLES20.glGetUniformLocation(programHandle, circleUniform);
        speedHandle = GLES20.glGetUniformLocation(programHandle, speedUniform);
        ratioHandle = GLES20.glGetUniformLocation(programHandle, ratioUniform);
        dirHandle = GLES20.glGetUniformLocation(programHandle, dirUniform);
        modHandle = GLES20.glGetUniformLocation(programHandle, modUniform);
    }

    /**
     * A mask is decoded and uploaded only while its id is 0 and its file exists. A missing file is
     * checked again on every frame, and a mask that has loaded is not read again. All loading
     * happens before the frame is passed on to super.newTextureReady.
     */
    @Override
    public void newTextureReady(int texture, project.android.imageprocessing.input.GLTextureOutputRenderer info, boolean newData) {
        if (texture1Id == 0) {
            if (FileUtil.exist(texture1Path)) {
                DecodedImage bitmap = new DecodedImage();
                ImageUtils.decodeMMCVImage(bitmap, texture1Path);
                texture1Id = TextureHelper.bitmapToTexture(bitmap);
                texture1Loaded = true;
            }
        }

        if (texture2Id == 0) {
            if (FileUtil.exist(texture2Path)) {
                DecodedImage bitmap = new DecodedImage();
                ImageUtils.decodeMMCVImage(bitmap, texture2Path);
                texture2Id = TextureHelper.bitmapToTexture(bitmap);
                texture2Loaded = true;
            }
        }

        if (texture3Id == 0) {
            if (FileUtil.exist(texture3Path)) {
                DecodedImage bitmap = new DecodedImage();
                ImageUtils.decodeMMCVImage(bitmap, texture3Path);
                texture3Id = TextureHelper.bitmapToTexture(bitmap);
                texture3Loaded = true;
            }
        }

        if (texture4Id == 0) {
            if (FileUtil.exist(texture4Path)) {
                DecodedImage bitmap = new DecodedImage();
                ImageUtils.decodeMMCVImage(bitmap, texture4Path);
                texture4Id = TextureHelper.bitmapToTexture(bitmap);
                texture4Loaded = true;
            }
        }

        super.newTextureReady(texture, info, newData);
    }

    @Override
    public void passShaderValues() {
        // The base class sets its own input and uniforms first, and the custom values are added on
        // top.
        super.passShaderValues();

        // Nothing custom is bound or set until all four masks have loaded, so one missing file
        // leaves all four unbound.
        if (texture1Loaded && texture2Loaded && texture3Loaded && texture4Loaded) {
            // Pass in custom texture for shaderHandle here
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1 + 0);
            // Units 1 to 4 are used, leaving unit 0 to inputImageTexture0. glActiveTexture must
            // come before each glBindTexture, and each sampler uniform gets the number of the unit
            // its texture was just bound to.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture1Id);
            GLES20.glUniform1i(texture1Handle, 1);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1 + 1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture2Id);
            GLES20.glUniform1i(texture2Handle, 2);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1 + 2);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture3Id);
            GLES20.glUniform1i(texture3Handle, 3);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1 + 3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture4Id);
            GLES20.glUniform1i(texture4Handle, 4);

            // Pass in custom args for shaderHandle here
            // hardcoded values
            GLES20.glUniform1i(textureIndexHandle, 56);
            // These values are constants, so every frame gets the same four angles and shifts.
            // Because ratio is 0, each shift is exactly center minus the rotated point.
            GLES20.glUniform2f(pointHandle, 0.2f, 0.5f);
            GLES20.glUniform2f(centerHandle, 0.5f, 0.5f);
            GLES20.glUniform2f(circleHandle, 0.5f, 0.5f);
            GLES20.glUniform1f(speedHandle, 0.3f);
            GLES20.glUniform1f(ratioHandle, 0.0f);
            GLES20.glUniform1f(dirHandle, -1.0f);
            GLES20.glUniform1i(modHandle, 1200);
        }
    }
}
