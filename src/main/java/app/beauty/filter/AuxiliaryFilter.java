package app.beauty.filter;

import android.opengl.GLES20;

/**
 * Passes its input on at a fixed opacity (0 transparent, 1 unchanged).
 */
public final class AuxiliaryFilter extends project.android.imageprocessing.filter.BasicFilter {
    public final float opacity;
    public int opacityHandle;

    public AuxiliaryFilter(float opacity) {
        this.opacity = opacity;
    }

    @Override
    public String getFragmentShader() {
        return "precision mediump float;\n"
                + "uniform sampler2D inputImageTexture0;\n"
                + "varying vec2 textureCoordinate;\n"
                + "uniform float opacity;\n"
                + "void main() {\n"
                + "    gl_FragColor = texture2D(inputImageTexture0, textureCoordinate) * opacity;\n"
                + "}\n";
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        opacityHandle = GLES20.glGetUniformLocation(programHandle, "opacity");
    }

    @Override
    public void passShaderValues() {
        super.passShaderValues();
        GLES20.glUniform1f(opacityHandle, opacity);
    }
}
