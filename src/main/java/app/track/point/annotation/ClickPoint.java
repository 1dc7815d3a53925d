/*
 * Marks a tracking interface method as a click event. Each attribute defaults to empty and is
 * copied into the PointInfo before parameter annotations may override it.
 */
package app.track.point.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @desc 点击打点
 * 作用于方法 指定打点信息
 */

@Retention(RetentionPolicy.RUNTIME) // 注解保留到运行时，可以反射获取到该注解
@Target({ElementType.METHOD}) // 注解使用场景：方法
public @interface ClickPoint {


    String action() default "";

    String logId() default "";

    String page() default "";

    String requireId() default "";
}
