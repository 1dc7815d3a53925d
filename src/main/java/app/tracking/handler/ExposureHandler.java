/*
 * Validates an exposure point and sends it as a ShowEvent whose kind comes from the type given at
 * construction. page becomes the page path, action the element scope, requireId the event name,
 * and logId, when present, the event's logId.
 */
package app.tracking.handler;

import android.text.TextUtils;

import app.event.BaseEvent;
import app.event.BaseEvent.NamedScope;
import app.event.ShowEvent;
import app.event.ShowEvent.ShowType;
import app.track.point.PointInfo;

import java.util.Map;

/**
 * 标准的曝光埋点处理器
 * {@link PointInfo}
 *
 */
public class ExposureHandler implements PointHandler {

	public static final int RECOMMEND_EXPOSURE = 1; //推荐曝光

	public final int type; //曝光类型

	/**
	 * Only RECOMMEND_EXPOSURE (1) selects the Recommend kind; 0, 2 or any other value falls back
	 * to Normal.
	 */
	public ExposureHandler(int type) {
		this.type = type;
	}

	@Override
	public void handle(PointInfo pointInfo) {
		Map<String, String> params = pointInfo.params;
		String pathId = pointInfo.page;
		String elementId = pointInfo.action;
		String requireId = pointInfo.requireId;
		String logId = pointInfo.logId;

		ShowType showType;
		if (type == RECOMMEND_EXPOSURE) {
			showType = ShowType.Recommend;
		} else { //统一用 Normal
			showType = ShowType.Normal;
		}

		// The kind is chosen before validation, but nothing is sent unless page, action and
		// requireId are all non-empty; null counts as empty.
		if (TextUtils.isEmpty(pathId)) {
			String error = "ExposureHandler: " + pointInfo;
			throw new IllegalArgumentException("page 不可为空");
		}
		if (TextUtils.isEmpty(elementId)) {
			String error = "ExposureHandler: " + pointInfo;
			throw new IllegalArgumentException("action 不可为空");
		}
		if (TextUtils.isEmpty(requireId)) {
			String error = "ExposureHandler: " + pointInfo;
			throw new IllegalArgumentException("requireID 不可为空");
		}

		ShowEvent event = new ShowEvent(showType);
		event.setPagePath(new BaseEvent.ScopeNode(pathId, null, null));
		event.setElementScope(new NamedScope(elementId, null));
		event.eventName = requireId;
		if (!TextUtils.isEmpty(logId)) {
			event.logId = logId;
		}
		if (params != null && !params.isEmpty()) {
			event.putExtras(params);
		}
		event.send();
	}

}
