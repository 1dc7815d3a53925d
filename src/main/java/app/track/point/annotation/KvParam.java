package app.track.point.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 这个annotation是让参数（String 或 Int）以 value 为 key 放入打点参数的。
 */
// 注解使用场景：参数
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})

public @interface KvParam {
      /**
       * @return 打点参数的 key
       */
      String value() ;

}
