/*
 * Copies a String argument marked LogIdParam into PointInfo.logId, replacing the log id taken from
 * the method annotation.
 */
package app.track.point.handler;

import app.track.point.PointInfo;
import app.track.point.annotation.LogIdParam;
import app.util.MiscUtils;

import java.lang.annotation.Annotation;

/**
 *  这个 logId 需要是String的
 *
 */
public class LogIdHandler extends ParamHandler {

    public LogIdHandler() {
    }

    @Override
    public String validate(PointInfo pointInfo) {
        Object obj = this.argument;
        // A null argument counts as success and keeps the annotation's logId.
        if (obj == null) {
            return null ;
        }
        if (!(obj instanceof String) ) {
            return "LogIdHandler：参数不是String类型";
        }
        Annotation annotation2 = this.annotation;
        // PointProxyFactory pairs this handler only with LogIdParam, so this branch is not reached
        // from there.
        if (!(annotation2 instanceof LogIdParam)) {
            StringBuilder sb = MiscUtils.newBuilderOf("LogIdHandler：annotation error:");
            return sb.append(annotation).toString();
        }
       pointInfo.logId = String.valueOf(obj);
        return null;
    }
}
