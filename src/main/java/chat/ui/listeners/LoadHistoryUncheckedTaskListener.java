/*
 * Passes a history-load task result to the history listener as the map's "list" and "map" entries.
 * The listener is required non-null; it is dereferenced without a check.
 */
package chat.ui.listeners;

import com.galravan.photonim.imbase.chat.ichat.IChatModel;
import com.galravan.photonim.imbase.utils.task.AsycTaskUtil;

import java.util.List;
import java.util.Map;

public final class LoadHistoryUncheckedTaskListener implements AsycTaskUtil.OnTaskListener {
	public final IChatModel.OnLoadHistoryListener l;

	public LoadHistoryUncheckedTaskListener(IChatModel.OnLoadHistoryListener l) {
		this.l = l;
	}

	@Override
	public final void onTaskFinished(Object result) {
		Map<String, Object> resultMap = (Map<String, Object>) result;
		// A null result gives null for both values, as does a missing key.
		if (resultMap == null) {
			l.onLoadHistory(null, null);
		} else {
			l.onLoadHistory((List) resultMap.get("list"),
			                (Map) resultMap.get("map"));
		}
	}

}
