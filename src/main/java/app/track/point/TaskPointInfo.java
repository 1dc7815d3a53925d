/*
 * Task event record that adds the TaskPoint type and status to the PointInfo fields. Its toString
 * prints those two first, then a newline and the base fields.
 */
package app.track.point;

import app.util.MiscUtils;

/**
 * @desc 任务打点传入的参数
 */

public class TaskPointInfo extends PointInfo {

    public String type = "";
    public String status = "";

    @Override
    public String toString() {
        StringBuilder sb = MiscUtils.newBuilderOf("TaskPointInfo{type='");
        return sb.append(this.type)
                .append('\'')
                .append(", status='")
                .append(this.status)
                .append('\'')
                .append('}')
                .append("\n")
                .append(super.toString()).toString();
    }

}
