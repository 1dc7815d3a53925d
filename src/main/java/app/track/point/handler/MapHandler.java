/*
 * Merges every entry of a Map argument marked MapParam into PointInfo.params, next to any KvParam
 * entries.
 */
package app.track.point.handler;

import app.track.point.PointInfo;
import app.track.point.annotation.MapParam;
import app.util.MiscUtils;

import java.lang.annotation.Annotation;
import java.util.Map;

/**
 * 传进来的是 MapParam 和 Map 参数，Map 全部放入打点参数
 */
public class MapHandler extends ParamHandler {

    public MapHandler() {
    }

    @Override
    public String validate(PointInfo pointInfo) {

        Object obj = this.argument;
        // A null map adds nothing and counts as success.
        if (obj == null) {
            return null;
        }
        if (!(obj instanceof Map)) {
            return "MapHandler：参数不是Map类型";
        }
        Annotation annotation2 = this.annotation;
        if (!(annotation2 instanceof MapParam)) {
            StringBuilder sb = MiscUtils.newBuilderOf("MapHandler：annotation error:");
            return sb.append(annotation).toString();
        }
        // Entries overwrite existing keys. For example, params {id=1} merged with {id=2, src=a}
        // becomes {id=2, src=a}.
        pointInfo.params.putAll((Map<? extends String, ? extends String>) obj);
        return null;
    }
}
