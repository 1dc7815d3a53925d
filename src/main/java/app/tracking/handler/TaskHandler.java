/*
 * Validates a task point and sends it as a TaskEvent: the point's type becomes taskName, its
 * status becomes taskId, page the page path, action the element scope and requireId the event
 * name. logId is not used.
 */
package app.tracking.handler;

import android.text.TextUtils;

import app.event.BaseEvent;
import app.event.BaseEvent.NamedScope;
import app.event.TaskEvent;
import app.track.point.PointInfo;
import app.track.point.TaskPointInfo;

import java.util.Map;

/**
 * 任务埋点处理器
 * {@link PointInfo}
 *
 */
public class TaskHandler implements PointHandler {

	@Override
	public void handle(PointInfo pointInfo) {
		// The type check comes first, so any other PointInfo fails here even when its fields are
		// complete.
		if (!(pointInfo instanceof TaskPointInfo)) {
			String error = "TaskHandler: " + pointInfo;
			throw new IllegalArgumentException("pointInfo 不是TaskPointInfo？");
		}
		TaskPointInfo taskPointInfo = (TaskPointInfo) pointInfo;
		Map<String, String> params = pointInfo.params;
		String pathId = pointInfo.page;
		String elementId = pointInfo.action;
		String requireId = pointInfo.requireId;
		String eventNo = taskPointInfo.status;
		String taskNo = taskPointInfo.type;

		if (TextUtils.isEmpty(pathId)) {
			String error = "TaskHandler: " + pointInfo;
			throw new IllegalArgumentException("page 不可为空");
		}
		if (TextUtils.isEmpty(elementId)) {
			String error = "TaskHandler: " + pointInfo;
			throw new IllegalArgumentException("action 不可为空");
		}
		if (TextUtils.isEmpty(requireId)) {
			String error = "TaskHandler: " + pointInfo;
			throw new IllegalArgumentException("requireID 不可为空");
		}

		// Status and type are copied even when null or empty; only page, action and requireId are
		// required.
		TaskEvent event = new TaskEvent(null);
		event.taskName = taskNo;
		event.taskId = eventNo;
		event.setPagePath(new BaseEvent.ScopeNode(pathId, null, null));
		event.setElementScope(new NamedScope(elementId, null));
		event.eventName = requireId;
		if (params != null && !params.isEmpty()) {
			event.putExtras(params);
		}
		event.send();
	}

}
