/*
 * Task event carrying a task name, task id, page path and element path in a FourStringMessage
 * body; it counts as valid only with a non-empty element path.
 */
package app.event;

import app.event.proto.EventMessage;
import app.event.proto.FourStringMessage;

import kotlin.jvm.internal.Intrinsics;

public final class TaskEvent extends BaseEvent<TaskEvent> {
    public String taskName;
    public String taskId;


    public TaskEvent(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        super("task");
    }

    @Override
    public boolean isValid() {
        // A null or empty elementPath fails even when taskName and taskId are set.
        return this.elementPath != null && this.elementPath.length() > 0;
    }

    @Override
    public EventMessage.EventMessageBuilder toProto() {
        EventMessage.EventMessageBuilder builder = super.toProto();

        FourStringMessage.Builder body = FourStringMessage.DEFAULT_INSTANCE.toBuilder();
        Intrinsics.checkNotNullParameter(body, "body");
        // Field order is first elementPath, second taskName, third taskId, fourth pagePath; null
        // values become empty strings.
        body.setSecond(this.taskName != null ? this.taskName : "");
        body.setThird(this.taskId != null ? this.taskId : "");
        body.setFourth(this.pagePath != null ? this.pagePath : "");
        body.setFirst(this.elementPath != null ? this.elementPath : "");
        FourStringMessage h = body.build();
        builder.setBodyV8(h);
        return builder;
    }

}
