package app.filter.eyesparkle;

import app.filter.eyeblend.EyeBlendFilter;
import u.r.c.k_2;

/**
 * Lazy initializer for EyeSparkleFilter. Each invoke builds a new EyeBlendFilter.
 */
public final class EyeSparkleProgramFactory extends k_2 implements u.r.b.a {
   public static final EyeSparkleProgramFactory INSTANCE = new EyeSparkleProgramFactory();

   @Override
   public Object invoke() {
      return new EyeBlendFilter();
   }

   public EyeSparkleProgramFactory() {
      super(0);
   }
}
