/*
 * Mutable record of one tracking event, filled first from a method annotation and then changed by
 * handlers for annotated arguments before it goes to a PointHandler.
 */
package app.track.point;

import app.util.MiscUtils;

import java.util.HashMap;
import java.util.Map;

public class PointInfo {

    public String page = "";
    public String action = "";
    public String requireId = "";
    public String logId = "";
    /**
     * Starts empty for each event; KvParam and MapParam arguments add entries here, and a repeated
     * key keeps the last value written.
     */
    public Map<String, String> params = new HashMap();
    public PointInfo() {
    }

    @Override
    public String toString() {
        StringBuilder sb = MiscUtils.newBuilderOf("PointInfo{page='");
        return sb.append(this.page).append('\'').append(", action='")
                .append(this.action).append( '\'').append( ", requireId='").append(this.requireId).append( '\'')
                .append(", logId='").append(this.logId).append( '\'')
                .append(", params=")
                .append(this.params)
                .append('}').toString();
    }

}
