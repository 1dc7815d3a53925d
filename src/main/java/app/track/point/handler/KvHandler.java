/*
 * Puts one String or Integer argument into PointInfo.params under the key named by its KvParam
 * annotation, stored as text.
 */
package app.track.point.handler;

import app.track.point.PointInfo;
import app.track.point.annotation.KvParam;
import app.util.MiscUtils;

import java.lang.annotation.Annotation;

/**
 * @desc 解析每一个参数的keyValue
 *
 * key-Value的Handler 传进来的是 KvParam 和 参数
 */
public class KvHandler extends ParamHandler {
    @Override
    public String validate(PointInfo pointInfo) {

        Object obj = this.argument;
        if (obj == null) {
            return null;
        }
        // Integer 5 is stored as "5". Other types, such as Long, return a message that the factory
        // turns into an IllegalArgumentException.
        if (!(obj instanceof String) && !(obj instanceof Integer)  ) {
            return "KVHandler：参数不是Int or String类型";
        }
        Annotation annotation2 = this.annotation;
        if (!(annotation2 instanceof KvParam)) {
            StringBuilder sb = MiscUtils.newBuilderOf("KVHandler：annotation error:");
            return sb.append(annotation2).toString();
        }
        String k = ((KvParam) annotation2).value();
        // A key already present, from another KvParam or a Map argument, is overwritten.
        pointInfo.params.put(k,String.valueOf(argument));
        return null;
    }
}
