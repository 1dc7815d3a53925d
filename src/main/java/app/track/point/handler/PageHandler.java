/*
 * Copies a String argument marked PageParam into PointInfo.page, replacing the page taken from the
 * method annotation.
 */
package app.track.point.handler;

import app.track.point.PointInfo;
import app.track.point.annotation.PageParam;
import app.util.MiscUtils;

import java.lang.annotation.Annotation;

/**
 * @desc 这个handler 是解析 页面的String值的
 */
public class PageHandler extends ParamHandler {

    public PageHandler() {
    }

    @Override
    public String validate(PointInfo pointInfo) {
        Object obj = this.argument;
        // A null argument counts as success and keeps the annotation's page.
        if (obj == null) {
            return null;
        }
        if (!(obj instanceof String)) {
            return "PageHandler：参数不是String类型";
        }
        Annotation annotation2 = this.annotation;
        // PointProxyFactory pairs this handler only with PageParam, so this branch is not reached
        // from there.
        if (!(annotation2 instanceof PageParam)) {
            StringBuilder sb = MiscUtils.newBuilderOf("PageHandler：annotation error:");
            return sb.append(annotation).toString();
        }
        pointInfo.page = String.valueOf(obj);
        return null;
    }
}
