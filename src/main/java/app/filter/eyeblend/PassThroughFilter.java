/*
 * Copies the input texture unchanged onto a full-viewport quad: the shader returns each sample as
 * is, and beforeDraw resets the geometry to the fixed corner arrays.
 */
package app.filter.eyeblend;

import e.a.c.a.filter.GlFilter;

public final class PassThroughFilter extends GlFilter {

    public PassThroughFilter() {
        super(1, 1);
    }

    public final float[] vertexCoords = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f
    };

    public final float[] texCoords = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f
    };

    @Override
    public String getFragmentShader() {
        StringBuilder sb = new StringBuilder();
        sb.append("precision highp float;\n");
        sb.append("uniform sampler2D ").append("inputImageTexture").append(0).append(";\n");
        sb.append("varying vec2 ").append("textureCoordinate").append(0).append(";\n");
        sb.append("void main() {\n");
        sb.append("    vec4 color = texture2D(").append("inputImageTexture").append(0);
        sb.append(", ").append("textureCoordinate").append(0).append(");\n");
        sb.append("    gl_FragColor = color;\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Rebuilds the lists on every draw. Corners run bottom-left, bottom-right, top-left, top-right
     * in clip space, with texture coordinates matching one to one.
     */
    @Override
    public void beforeDraw() {
        coords.clear();
        addCoords(vertexCoords);
        addCoords(texCoords);
        textures.clear();
        addTexture(selectedTexture);
    }
}
