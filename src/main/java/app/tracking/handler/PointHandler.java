package app.tracking.handler;

import app.track.point.PointInfo;

/**
 * Each handler shown here turns one PointInfo into one sent event.
 */
public interface PointHandler {

	/**
	 * 分发App内的埋点
	 * @param pointInfo 执行所需数据
	 */
	void handle(PointInfo pointInfo);

}
