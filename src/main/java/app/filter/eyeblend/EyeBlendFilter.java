/*
 * Brightens the eyes by drawing two quads that cover the left and right eye bounding boxes, each
 * sampling the frame and a mask image. Where the mask's red channel is above 0, it computes a 5x5
 * box blur and a threefold detail boost, keeps them only where brighter, and mixes them in by
 * intensity times mask alpha. isReady needs both a face and a mask path. beforeDraw loads the mask
 * texture when needed and rebuilds vertices and textures from the face each frame, and
 * bindTextures uploads intensity.
 */
package app.filter.eyeblend;

import android.graphics.RectF;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.core.glcore.util.ImageUtils;
import com.core.glcore.util.TextureHelper;
import com.talvetra.doki.media.entity.FaceParameter;

import e.a.c.a.filter.GlFilter;
import media.image.DecodedImage;

import kotlin.jvm.internal.Intrinsics;

public final class EyeBlendFilter extends GlFilter {
   public int intensityHandle;
   /**
    * Setting this makes the next beforeDraw reload the mask image into the existing texture.
    */
   public boolean textureDirty;
   public float intensity;
   public FaceParameter faceParameter;
   /**
    * Unit texture coordinates in the order left-bottom, left-top, right-bottom, right-top. This
    * matches the vertex order beforeDraw builds for each eye box, so box bottom maps to v 1 and
    * box top to v 0.
    */
   public final float[] texCoords;
   /**
    * GL texture id of the mask; 0 means none has been created yet.
    */
   public int maskTexture;

   @Override
   public boolean isReady() {
      FaceParameter parameter = this.faceParameter;
      if (parameter != null) {
         CharSequence path = this.imagePath;
         if (path != null && path.length() != 0) {
            return true;
         }
      }

      return false;
   }

   @Override
   public void destroy() {
      super.destroy();
      int masktex = this.maskTexture;
      if (masktex != 0) {
         // Resetting to 0 lets a later beforeDraw create a new texture instead of writing into the
         // deleted one.
         GLES20.glDeleteTextures(1, new int[]{masktex}, 0);
         this.maskTexture = 0;
      }

      this.faceParameter = null;
   }

   @Override
   public String getFragmentShader() {
      StringBuilder sb = new StringBuilder();
      sb.append("precision mediump float;\n");
      sb.append("uniform sampler2D ").append("inputImageTexture").append(0).append(";\n");
      sb.append("uniform sampler2D ").append("inputImageTexture").append(1).append(";\n");
      sb.append("varying vec2 ").append("textureCoordinate").append(0).append(";\n");
      sb.append("varying vec2 ").append("textureCoordinate").append(1).append(";\n");
      sb.append("uniform float intensity;\n").append("void main() {\n").append("    vec4 color = texture2D(").append("inputImageTexture").append(0).append(", ").append("textureCoordinate").append(0).append(");\n");
      sb.append("    vec4 maskColor = texture2D(").append("inputImageTexture").append(1);
      sb.append(", ").append("textureCoordinate").append(1).append(");\n");
      sb.append("    vec3 resultColor = color.rgb;\n").append("    float p = 0.0;\n").append("    float t = 0.0;\n").append("    if (maskColor.r > 0.0) {\n");
      // The nested loops run t and p from -2 to 2, 25 taps in all, so the later multiply by 0.04
      // gives their average. The average plus three times its difference from the original
      // sharpens the image, and max with the original keeps only brighter results.
      sb.append("        vec2 step1 = vec2(0.00208, 0.0);\n").append("        vec2 step2 = vec2(0.0, 0.00134);\n").append("        vec3 sumColor = vec3(0.0, 0.0, 0.0);\n").append("        for (t = -2.0; t < 2.5; t += 1.0) {\n");
      sb.append("            for (p = -2.0; p < 2.5; p += 1.0) {\n");
      sb.append("                sumColor += texture2D(").append("inputImageTexture").append(0);
      sb.append(", ").append("textureCoordinate").append(0).append(" + t * step1 + p * step2).rgb;\n");
      sb.append("            }\n").append("        }\n").append("        sumColor = sumColor * 0.04;\n").append("        sumColor = clamp(sumColor + (color.rgb - sumColor) * 3.0, 0.0, 1.0);\n");
      sb.append("        sumColor = max(color.rgb, sumColor);\n").append("        resultColor = mix(color.rgb, sumColor, intensity * maskColor.a);\n").append("    }\n").append("    gl_FragColor = vec4(resultColor, 1.0);\n");
      return sb.append("}\n").toString();
   }

   public final String uniformName = "intensity";
   public String imagePath;

   @Override
   public void bindLocations() {
      super.bindLocations();
      // This must match the uniform name in the shader text; otherwise the handle is -1 and
      // intensity has no effect.
      this.intensityHandle = GLES20.glGetUniformLocation(this.programHandle, this.uniformName);
   }

   @Override
   public void beforeDraw() {
      DecodedImage image;
      // Decode the mask image into a texture when missing or marked dirty
      if ((this.maskTexture == 0 || this.textureDirty) && !TextUtils.isEmpty(this.imagePath)) {
         image = new DecodedImage();
         ImageUtils.decodeMMCVImage(image, this.imagePath);
         // An existing texture id is reused by loading the new pixels into it, so reloads do not
         // create extra textures.
         if (this.maskTexture != 0) {
            TextureHelper.loadDataToTexture(this.maskTexture, image);
         } else {
            this.maskTexture = TextureHelper.bitmapToTexture(image);
         }

         this.textureDirty = false;
      }

      FaceParameter parameter = this.faceParameter;
      // With no face set, this throws NullPointerException; isReady reports false in the same
      // case.
      if (parameter == null) {
         Intrinsics.throwNpe();
         throw null;
      }

      RectF[] eyeBoundBox = parameter.getEyeBoundBox();
      // Entries 0 and 1 are read as the two eyes, so the array needs at least two boxes. When it
      // is null, the coordinates and textures from the previous frame stay in place.
      if (eyeBoundBox != null) {
         float[] leftBoundBox = new float[]{
                 eyeBoundBox[0].left,
                 eyeBoundBox[0].bottom,
                 eyeBoundBox[0].left,
                 eyeBoundBox[0].top,
                 eyeBoundBox[0].right,
                 eyeBoundBox[0].bottom,
                 eyeBoundBox[0].right,
                 eyeBoundBox[0].top
         };
         float[] rightBoundBox = new float[]{
                 eyeBoundBox[1].left,
                 eyeBoundBox[1].bottom,
                 eyeBoundBox[1].left,
                 eyeBoundBox[1].top,
                 eyeBoundBox[1].right,
                 eyeBoundBox[1].bottom,
                 eyeBoundBox[1].right,
                 eyeBoundBox[1].top
         };
         this.coords.clear();
         this.addCoords(leftBoundBox);
         this.addCoords(rightBoundBox);
         this.addCoords(this.texCoords);
         // The frame texture is added before the mask, the same order as the shader's numbered
         // inputs, color first and mask second.
         this.textures.clear();
         this.addTexture(this.selectedTexture);
         this.addTexture(this.maskTexture);
      }

   }

   @Override
   public void bindTextures() {
      super.bindTextures();
      GLES20.glUniform1f(this.intensityHandle, this.intensity);
   }

   public EyeBlendFilter() {
      super(2, 2);
      float[] coords = new float[]{0.0F, 1.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F, 0.0F};
      this.texCoords = coords;
      // An empty path keeps isReady false and skips mask loading until a path is assigned.
      this.imagePath = "";
   }
}
