/*
 * Delivers a history-load task result map to the history listener as its "list" and "map" entries.
 * The listener must not be null, as it is called directly.
 */
package chat.ui.listeners;

import com.galravan.photonim.imbase.chat.ichat.IChatModel;
import com.galravan.photonim.imbase.utils.task.AsycTaskUtil;

import java.util.List;
import java.util.Map;

public final class LoadHistoryTaskListener implements AsycTaskUtil.OnTaskListener {
	public final IChatModel.OnLoadHistoryListener l;

	public LoadHistoryTaskListener(IChatModel.OnLoadHistoryListener l) {
		this.l = l;
	}

	@Override
	public final void onTaskFinished(Object result) {
		Map<String, Object> resultMap = (Map<String, Object>) result;
		// A null result reports null for both; absent keys also yield null.
		if (resultMap == null) {
			l.onLoadHistory(null, null);
		} else {
			l.onLoadHistory((List) resultMap.get("list"),
			                (Map) resultMap.get("map"));
		}
	}
}
