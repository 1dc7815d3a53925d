/*
 * A Kotlin Function0 singleton whose invoke builds a new EyeBlendFilter; EyeSparkleFilter's lazy
 * delegate calls it to create its program.
 */
package app.filter.eyesparkle;

import app.filter.eyeblend.EyeBlendFilter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EyeSparkleProgramFactory extends Lambda implements Function0 {
   public static final EyeSparkleProgramFactory INSTANCE = new EyeSparkleProgramFactory();

   @Override
   public Object invoke() {
      return new EyeBlendFilter();
   }

   public EyeSparkleProgramFactory() {
      super(0);
   }
}
