/*
 * Marks a method as an exposure event. Page, action, requireId and logId go into the PointInfo,
 * while type goes to the ExposureHandler constructor and defaults to 0.
 */
package app.track.point.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @desc  曝光
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public  @interface ExposurePoint {
    public abstract String action() default "";
    public abstract  String logId() default "";
    public abstract String page() default "";
    public abstract String requireId() default "";
    public abstract int type() default 0;
}
