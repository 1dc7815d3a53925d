/*
 * Validates a click point and sends it as a ClickEvent: page becomes the page path, action the
 * element scope, requireId the event name, logId the elementId and params the extras.
 */
package app.tracking.handler;

import android.text.TextUtils;

import app.event.BaseEvent;
import app.event.BaseEvent.NamedScope;
import app.event.ClickEvent;
import app.track.point.PointInfo;

import java.util.Map;

/**
 * 标准的点击埋点处理器
 * {@link PointInfo}
 *
 */
public class ClickHandler implements PointHandler {

	@Override
	public void handle(PointInfo pointInfo) {
		Map<String, String> params = pointInfo.params;
		String pathId = pointInfo.page;
		String elementId = pointInfo.action;
		String requireId = pointInfo.requireId;
		String logId = pointInfo.logId;

		// TextUtils.isEmpty treats null and an empty string alike; the checks run in order, so the
		// first missing field sets the exception message.
		if (TextUtils.isEmpty(pathId)) {
			String error = "ClickHandler: " + pointInfo;
			throw new IllegalArgumentException("page 不可为空");
		}
		if (TextUtils.isEmpty(elementId)) {
			String error = "ClickHandler: " + pointInfo;
			throw new IllegalArgumentException("action 不可为空");
		}
		if (TextUtils.isEmpty(requireId)) {
			String error = "ClickHandler: " + pointInfo;
			throw new IllegalArgumentException("requireID 不可为空");
		}

		ClickEvent event = new ClickEvent();
		event.setPagePath(new BaseEvent.ScopeNode(pathId, null, null));
		event.setElementScope(new NamedScope(elementId, null));
		event.eventName = requireId;
		// logId and params are optional and stay unset when empty.
		if (!TextUtils.isEmpty(logId)) {
			event.elementId = logId;
		}
		if (params != null && !params.isEmpty()) {
			event.putExtras(params);
		}
		event.send();
	}

}
