/*
 * Fragment shader filter that converts each pixel from RGB through XYZ into Lab, packed into 0..1.
 * It quantizes lightness to seven levels, keeps the two colour channels, converts back, and keeps
 * the original alpha. Vertex handling and uniform binding come from BasicFilter.
 */
package e.a.c.a.lab;

public final class LabColourFilter extends project.android.imageprocessing.filter.BasicFilter {

    @Override
    public String getFragmentShader() {
        StringBuilder sb = new StringBuilder();
        sb.append("precision highp float;\n");
        sb.append("uniform sampler2D inputImageTexture0;\n");
        sb.append("varying vec2 textureCoordinate;\n");
        sb.append("\n");
        sb.append("vec3 rgb2Xyz(vec3 rgbcolor) {\n");
        sb.append("   const float rgb2xyz_linearseg_coeff = 0.077399380804954;\n");
        sb.append("   const float rgb2xyz_powseg_coeff = 0.947867298578199;\n");
        // The two bvec3 masks become 0/1 vectors, so each channel takes the linear segment below
        // the threshold and the power segment above it, without branching.
        sb.append("   bvec3 lowerMult = bvec3(rgbcolor.x <= 0.04045, rgbcolor.y <= 0.04045, rgbcolor.z <= 0.04045);\n");
        sb.append("   bvec3 upperMult = bvec3(rgbcolor.x >= 0.04045, rgbcolor.y >= 0.04045, rgbcolor.z >= 0.04045);\n");
        sb.append("   vec3 lower = (rgbcolor * rgb2xyz_linearseg_coeff) * vec3(lowerMult);\n");
        sb.append("   vec3 upper = (pow((rgbcolor + 0.055) * rgb2xyz_powseg_coeff, vec3(2.4))) * vec3(upperMult);\n");
        sb.append("   vec3 xyzcolor = lower + upper;\n");
        // The row vector times a mat3 built from three column vectors dots the colour with each
        // column; for example, X = dot(rgb, (0.4124, 0.3576, 0.1805)), then everything is scaled
        // to 0..100.
        sb.append("   return 100.0 * xyzcolor * mat3(vec3(0.4124, 0.3576, 0.1805), vec3(0.2126, 0.7152, 0.0722), vec3(0.0193, 0.1192, 0.9505));\n");
        sb.append("}\n");
        sb.append("\n");
        sb.append("vec3 xyz2Lab(vec3 xyzcolor) {\n");
        // These are the reciprocals of the factors 95.047, 100 and 108.883 that lab2Xyz multiplies
        // by, so the two steps undo each other.
        sb.append("   const vec3 xyz2Lab_Coeff = vec3(0.010521110608436, 0.01, 0.009184170164305);\n");
        sb.append("   const vec3 xyz2Lab_powseg_term = vec3(0.333333333333333);\n");
        sb.append("   const float xyz2Lab_linearseg_val = 0.137931034482759;\n");
        sb.append("   vec3 tem = xyzcolor * xyz2Lab_Coeff;\n");
        sb.append("   bvec3 lowerMult = bvec3(tem.x <= 0.008856, tem.y <= 0.008856, tem.z <= 0.008856);\n");
        sb.append("   bvec3 upperMult = bvec3(tem.x >= 0.008856, tem.y >= 0.008856, tem.z >= 0.008856);\n");
        sb.append("   vec3 lower = ((7.787 * tem) + xyz2Lab_linearseg_val) * vec3(lowerMult);\n");
        sb.append("   vec3 upper = pow(tem, xyz2Lab_powseg_term) * vec3(upperMult);\n");
        sb.append("   vec3 v = lower + upper;\n");
        // This gives L = 116 * fy - 16, a = 500 * (fx - fy) and b = 200 * (fy - fz).
        sb.append("   return vec3(v.y, v.x - v.y, v.y - v.z) * vec3(116.0, 500.0, 200.0) - vec3(16.0, 0.0, 0.0);\n");
        sb.append("}\n");
        sb.append("\n");
        sb.append("vec3 rgb2Lab(vec3 rgbcolor) {\n");
        sb.append("   const vec2 rgb2Lab_Coeffs = vec2(0.01, 0.007874015748031);\n");
        sb.append("   vec3 lab = xyz2Lab(rgb2Xyz(rgbcolor));\n");
        // Packs into 0..1: L is divided by 100, while a and b are scaled by 0.007874, halved and
        // shifted by 0.5, so a = -127 maps to 0, a = 0 to 0.5 and a = 127 to 1.
        sb.append("   return lab * rgb2Lab_Coeffs.xyy * vec3(1.0, 0.5, 0.5) + vec3(0.0, 0.5, 0.5);\n");
        sb.append("}\n");
        sb.append("\n");
        sb.append("vec3 lab2Xyz(vec3 c) {\n");
        sb.append("   const float one_o_116 = 0.008620689655172;\n");
        sb.append("   const float one_o_116_scale_16 = 0.137931034482759;\n");
        sb.append("   const float one_o_7787 = 0.128419160138693;\n");
        sb.append("   const float one_o_500 = 0.002;\n");
        sb.append("   const float one_o_200 = 0.005;\n");
        sb.append("   float fy = (c.x + 16.0) * one_o_116;\n");
        // Inverts the L, a and b formulas of xyz2Lab to recover the three f values.
        sb.append("   vec3 f = vec3( (c.y * one_o_500 + fy), fy, (fy - c.z * one_o_200));\n");
        sb.append("   bvec3 lowerMult = bvec3(f.x <= 0.206897, f.y <= 0.206897, f.z <= 0.206897);\n");
        sb.append("   bvec3 upperMult = bvec3(f.x >= 0.206897, f.y >= 0.206897, f.z >= 0.206897);\n");
        // one_o_7787 is 1 / 7.787 and one_o_116_scale_16 equals the offset added in xyz2Lab, so
        // this undoes that linear segment.
        sb.append("   vec3 lower = ((f - one_o_116_scale_16) * one_o_7787) * vec3(lowerMult);\n");
        sb.append("   vec3 upper = (f * f * f) * vec3(upperMult);\n");
        sb.append("   vec3 fyxz = lower + upper;\n");
        sb.append("   return fyxz * vec3(95.047, 100.000, 108.883);\n");
        sb.append("}\n");
        sb.append("\n");
        sb.append("vec3 xyz2rgb(vec3 xyzcolor) {\n");
        sb.append("   const mat3 varMat = mat3(vec3(3.2406, -1.5372, -0.4986), vec3(-0.9689, 1.8758, 0.0415), vec3(0.0557, -0.2040, 1.0570));\n");
        sb.append("   const float one_o_100 = 0.01;\n");
        sb.append("   const float one_o_24 = 0.416666666666667;\n");
        // The 0.01 factor undoes the 100 scale of rgb2Xyz before the inverse matrix is applied.
        sb.append("   vec3 temp = (xyzcolor * one_o_100) * varMat;\n");
        sb.append("   bvec3 lowerMult = bvec3(temp.x <= 0.0031308, temp.y <= 0.0031308, temp.z <= 0.0031308);\n");
        sb.append("   bvec3 upperMult = bvec3(temp.x >= 0.0031308, temp.y >= 0.0031308, temp.z >= 0.0031308);\n");
        sb.append("   vec3 lower = (temp * 12.92) * vec3(lowerMult);\n");
        sb.append("   vec3 upper = ((1.055 * pow(temp, vec3(one_o_24))) - 0.055) * vec3(upperMult);\n");
        sb.append("   return lower + upper;\n");
        sb.append("}\n");
        sb.append("\n");
        sb.append("vec3 lab2rgb(vec3 c) {\n");
        // Removing the 0.5 offset and multiplying by 254 undoes the halving and the 0.007874
        // factor; for example, a packed b of 1.0 gives 0.5 * 254 = 127.
        sb.append("    return xyz2rgb(lab2Xyz((c - vec3(0.0, 0.5, 0.5)) * vec3(100.0, 254.0, 254.0)));\n");
        sb.append("}\n");
        sb.append("\n");
        sb.append("void main() {\n");
        sb.append("    vec4 texel = texture2D(inputImageTexture0, textureCoordinate);\n");
        // Clamping keeps every packed channel in 0..1, so the lightness quantization below stays
        // within levels 0 to 6.
        sb.append("    vec3 color = clamp(rgb2Lab(texel.xyz), 0.0, 1.0);\n");
        // Lightness snaps to the nearest of seven steps of 0.1667: for example, color.x = 0.4
        // gives floor(2.9) = 2, which is 0.3334, while the colour channels pass through unchanged.
        sb.append("    gl_FragColor = vec4(lab2rgb(vec3(floor(color.x * 6.0 + 0.5) * 0.1667, color.yz)), texel.a);\n");
        sb.append("}\n");
        return sb.toString();
    }
}
