/*
 * Base for parameter handlers. The factory fills annotation and argument, then calls validate.
 */
package app.track.point.handler;

import app.track.point.PointInfo;

import java.lang.annotation.Annotation;

/**
 * @desc 参数handler：打点接口里面的参数注解 借助handler 转换成系统打点信息
 */
public  abstract class ParamHandler {
    public Annotation annotation;
    public Object argument;
    /**
     * Returns null on success, or an error message that aborts the call.
     */
    public abstract  String validate(PointInfo pointInfo);

}
