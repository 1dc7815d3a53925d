/*
 * Copies a String argument marked RequireIdParam into PointInfo.requireId, replacing the request
 * id taken from the method annotation.
 */
package app.track.point.handler;

import app.track.point.PointInfo;
import app.track.point.annotation.RequireIdParam;
import app.util.MiscUtils;

import java.lang.annotation.Annotation;

/**
 * 这个handler 是解析请求ID的String的
 */
public class RequireIdHandler extends ParamHandler {

    public RequireIdHandler() {
    }

    @Override
    public String validate(PointInfo pointInfo) {
        Object obj = this.argument;
        // A null argument counts as success and keeps the annotation's requireId.
        if (obj == null) {
            return null ;
        }
        if (!(obj instanceof String) ) {
            return "RequireIDHandler：参数不是String类型";
        }
        Annotation annotation2 = this.annotation;
        // PointProxyFactory pairs this handler only with RequireIdParam, so this branch is not
        // reached from there.
        if (!(annotation2 instanceof RequireIdParam)) {
            StringBuilder sb = MiscUtils.newBuilderOf("RequireIDHandler：annotation error:");
            return sb.append(annotation).toString();
        }
       pointInfo.requireId = String.valueOf(obj);
        return null;
    }
}
