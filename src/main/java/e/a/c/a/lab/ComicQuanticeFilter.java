package e.a.c.a.lab;

import project.android.imageprocessing.filter.BasicFilter;

/**
 * Quantizes each colour channel to four flat levels (0, 1/3, 2/3, 1), the banded look of a
 * printed comic.
 */
public final class ComicQuanticeFilter extends BasicFilter {
    @Override
    public String getFragmentShader() {
        return "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture0;\n" +
                "varying vec2 textureCoordinate;\n" +
                "void main() {\n" +
                "    vec4 color = texture2D(inputImageTexture0, textureCoordinate);\n" +
                "    gl_FragColor = vec4(floor(color.rgb * 3.0 + 0.5) / 3.0, color.a);\n" +
                "}\n";
    }
}
