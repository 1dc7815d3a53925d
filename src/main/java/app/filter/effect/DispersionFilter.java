/*
 * Renders a colour fringe outside a central region of the input. Pixels within radius of the
 * texture centre pass through, and pixels farther out average tinted samples taken along the
 * tangent direction. getFragmentShader assembles the GLSL. initShaderHandles finds the three
 * uniforms by the name fields. passShaderValues uploads fixed values on each pass, so it depends
 * on the handles found earlier.
 */
package app.filter.effect;

import android.opengl.GLES20;

public final class DispersionFilter extends project.android.imageprocessing.filter.BasicFilter {
    public final String radiusName = "radius";
    public final String refractionName = "refraction";
    public final String strengthName = "strength";
    public int radiusHandle;
    public int refractionHandle;

    public int strengthHandle;

    @Override
    public String getFragmentShader() {
        StringBuilder builder = new StringBuilder();
        // Distances are in texture-coordinate units, so with radius 0.3 the untouched region
        // reaches 0.3 from (0.5, 0.5).
        builder.append("precision highp float;\nuniform sampler2D inputImageTexture0;\nvarying vec2 textureCoordinate;\nuniform float radius;\nuniform float refraction;\nuniform float strength;\n\n");
        builder.append("float prism_distance(vec2 v) {\n   return length(v);\n}\n");
        builder.append("\n");
        // With 1.0 + i for i in [0, 1), this ranges from -1.3 to about 1.7, so samples shift to
        // both sides of the pixel.
        builder.append("float sqr(float a) {\n   return a * a - 2.3;\n}\n");
        builder.append("\n");
        // Quarters of the run tint blue, cyan, yellow and red, so each channel receives exactly
        // half the samples.
        builder.append("vec3 apply_weight(float i, vec3 col) {\n   if (i < 0.25) {\n       col *= vec3(0.0, 0.0, 1.0);\n   } else if (i < 0.5) {\n       col *= vec3(0.0, 1.0, 1.0);\n   } else if (i < 0.75) {\n       col *= vec3(1.0, 1.0, 0.0);\n   } else {\n       col *= vec3(1.0, 0.0, 0.0);\n   }\n   return col;\n}\n");
        builder.append("\n");
        builder.append("void main() {\n");
        builder.append("    vec2 p = textureCoordinate;\n");
        builder.append("    vec2 v = p - vec2(0.5, 0.5);\n");
        builder.append("    float dis = prism_distance(v);\n");
        builder.append("    if (dis < radius || strength == 0.0) {\n");
        builder.append("        gl_FragColor = texture2D(inputImageTexture0, p);\n");
        builder.append("        return;\n");
        builder.append("    }\n");
        builder.append("    v = normalize(v);\n");
        // Rotating the unit vector by 90 degrees makes samples smear around the centre rather than
        // outward.
        builder.append("    v = vec2(-v.y, v.x);\n");
        builder.append("    dis -= radius;\n");
        // With the uniforms set below, a pixel 0.5 from the centre gets dis 0.2 and func 0.2 *
        // 0.15 * 0.5 = 0.015.
        builder.append("    float func = dis * refraction * strength;\n");
        builder.append("    float len0 = func * 1.0;\n");
        builder.append("    float len1 = func * 4.0;\n");
        builder.append("    vec2 p0 = vec2(p - v * len0);\n");
        builder.append("    vec2 p1 = vec2(p - v * len1);\n");
        // Because v is unit length, foo is 3 * func; the 0.045 for that pixel picks 16 taps.
        builder.append("    float foo = distance(p0, p1);\n");
        builder.append("    int taps = 32;\n");
        builder.append("    if (foo < 0.01) {\n");
        builder.append("        taps = 4;\n");
        builder.append("    } else if (foo < 0.04) {\n");
        builder.append("        taps = 8;\n");
        builder.append("    } else if (foo < 0.1) {\n");
        builder.append("        taps = 16;\n");
        builder.append("    } else {\n");
        builder.append("        taps = 32;\n");
        builder.append("    }\n");
        builder.append("    float step_ = 1.0 / float(taps);\n");
        // fscale is 2 / taps. With 16 taps each channel sums 8 samples, and 8 * 0.125 = 1 turns
        // that sum into their average.
        builder.append("    float fscale = step_ * 2.0;\n");
        builder.append("    vec3 final = vec3(0.0);\n");
        // Each pass takes four samples, so there are taps / 4 passes; with 4 taps, one pass covers
        // i = 0, 0.25, 0.5 and 0.75.
        builder.append("    for (float i = 0.0; i < 1.0; i += step_ * 4.0) {\n");
        builder.append("        float i0 = i + step_ * 0.0;\n");
        builder.append("        float i1 = i + step_ * 1.0;\n");
        builder.append("        float i2 = i + step_ * 2.0;\n");
        builder.append("        float i3 = i + step_ * 3.0;\n");
        builder.append("        float len0 = func * sqr(1.0 + i0);\n");
        builder.append("        float len1 = func * sqr(1.0 + i1);\n");
        builder.append("        float len2 = func * sqr(1.0 + i2);\n");
        builder.append("        float len3 = func * sqr(1.0 + i3);\n");
        builder.append("        vec3 col0 = texture2D(inputImageTexture0, vec2(p - v * len0)).rgb;\n");
        builder.append("        vec3 col1 = texture2D(inputImageTexture0, vec2(p - v * len1)).rgb;\n");
        builder.append("        vec3 col2 = texture2D(inputImageTexture0, vec2(p - v * len2)).rgb;\n");
        builder.append("        vec3 col3 = texture2D(inputImageTexture0, vec2(p - v * len3)).rgb;\n");
        builder.append("        final += apply_weight(i0, col0);\n");
        builder.append("        final += apply_weight(i1, col1);\n");
        builder.append("        final += apply_weight(i2, col2);\n");
        builder.append("        final += apply_weight(i3, col3);\n");
        builder.append("    }\n");
        builder.append("    final *= fscale;\n");
        builder.append("    gl_FragColor = vec4(final.rgb, 1.0);\n");
        return builder.append("}\n").toString();
    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        // Needs the linked programHandle; a uniform absent from the shader yields location -1,
        // which glUniform1f ignores.
        this.radiusHandle = GLES20.glGetUniformLocation(this.programHandle, this.radiusName);
        this.refractionHandle = GLES20.glGetUniformLocation(this.programHandle, this.refractionName);
        this.strengthHandle = GLES20.glGetUniformLocation(this.programHandle, this.strengthName);
    }

    @Override
    public void passShaderValues() {
        super.passShaderValues();
        // The same constants are sent on every pass, so the effect's shape never varies at
        // runtime.
        GLES20.glUniform1f(this.radiusHandle, 0.3f);
        GLES20.glUniform1f(this.refractionHandle, 0.15f);
        GLES20.glUniform1f(this.strengthHandle, 0.5f);
    }
}
