/*
 * Marks a method as a task event. The proxy builds a TaskPointInfo from the four common attributes
 * plus status and type, all empty by default, and passes it to TaskHandler.
 */
package app.track.point.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @desc 任务打点
 *  作用于方法 指定打点信息
 */

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})

public @interface TaskPoint {
    public abstract String action() default "";
    public abstract  String logId() default "";
    public abstract String page() default "";
    public abstract String requireId() default "";
    public abstract String status() default "";
    public abstract String type() default "";
}
