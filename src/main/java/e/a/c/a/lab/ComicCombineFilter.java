package e.a.c.a.lab;

import project.android.imageprocessing.filter.MultiInputFilter;

/**
 * Draws the quantized edges (input 1) over the frame (input 0): the stronger the edge, the darker
 * the pixel, down to black lines.
 */
public final class ComicCombineFilter extends MultiInputFilter {
    public ComicCombineFilter() {
        super(2);
    }

    @Override
    public String getFragmentShader() {
        return "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture0;\n" +
                "uniform sampler2D inputImageTexture1;\n" +
                "varying vec2 textureCoordinate;\n" +
                "void main() {\n" +
                "    vec4 color = texture2D(inputImageTexture0, textureCoordinate);\n" +
                "    float edge = texture2D(inputImageTexture1, textureCoordinate).r;\n" +
                "    gl_FragColor = vec4(color.rgb * (1.0 - edge), color.a);\n" +
                "}\n";
    }
}
