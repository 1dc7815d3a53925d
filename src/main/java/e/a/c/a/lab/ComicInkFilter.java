package e.a.c.a.lab;

import project.android.imageprocessing.filter.BasicFilter;

/**
 * The ink look: the frame's luma with its contrast pushed, dark tones to black ink and light
 * tones to paper white.
 */
public final class ComicInkFilter extends BasicFilter {
    @Override
    public String getFragmentShader() {
        return "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture0;\n" +
                "varying vec2 textureCoordinate;\n" +
                "void main() {\n" +
                "    vec4 color = texture2D(inputImageTexture0, textureCoordinate);\n" +
                "    float luma = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n" +
                "    gl_FragColor = vec4(vec3(smoothstep(0.2, 0.8, luma)), color.a);\n" +
                "}\n";
    }
}
