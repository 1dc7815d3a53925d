/*
 * Hands a finished history-load result to the history listener, reading its "list" and "map"
 * entries; nothing happens when the listener is null.
 */
package chat.ui.listeners;

import com.galravan.photonim.imbase.chat.ichat.IChatModel;
import com.galravan.photonim.imbase.utils.task.AsycTaskUtil;

import java.util.List;
import java.util.Map;

public final class LoadHistoryGuardedTaskListener implements AsycTaskUtil.OnTaskListener {
	public final IChatModel.OnLoadHistoryListener l;

	public LoadHistoryGuardedTaskListener(IChatModel.OnLoadHistoryListener l) {
		this.l = l;
	}

	@Override
	public final void onTaskFinished(Object result) {
		if (l != null) {
			Map<String, Object> resultMap = (Map<String, Object>) result;
			// With no result map, both list and map reach the listener as null; absent keys also
			// come through as null.
			if (resultMap == null) {
				l.onLoadHistory(null, null);
			} else {
				l.onLoadHistory((List) resultMap.get("list"),
				                (Map) resultMap.get("map"));
			}
		}

	}
}
