/*
 * Copies a String argument marked ActionParam into PointInfo.action, replacing the action taken
 * from the method annotation.
 */
package app.track.point.handler;

import app.track.point.PointInfo;
import app.track.point.annotation.ActionParam;
import app.util.MiscUtils;

import java.lang.annotation.Annotation;

/**
 * @desc 动作
 */
public class ActionHandler extends ParamHandler {


    public ActionHandler() {
    }

    @Override
    public String validate(PointInfo pointInfo) {
        Object obj = this.argument;
        // A null argument counts as success and keeps the annotation's action.
        if (obj == null) {
            return null;
        }
        if (!(obj instanceof String)) {
            return "ActionHandler：参数不是String类型";
        }
        Annotation annotation2 = this.annotation;
        // PointProxyFactory pairs this handler only with ActionParam, so this branch is not
        // reached from there.
        if (!(annotation2 instanceof ActionParam)) {
            StringBuilder sb = MiscUtils.newBuilderOf("ActionHandler：annotation error:");
            return sb.append(annotation).toString();
        }
        pointInfo.action = String.valueOf(obj);
        return null;
    }
}
