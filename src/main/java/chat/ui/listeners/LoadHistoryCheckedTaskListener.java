/*
 * Delivers a history-load task result, expected as a map with "list" and "map" entries, to the
 * history listener; a null listener skips the call.
 */
package chat.ui.listeners;

import com.galravan.photonim.imbase.chat.ichat.IChatModel;
import com.galravan.photonim.imbase.utils.task.AsycTaskUtil;

import java.util.List;
import java.util.Map;

public final class LoadHistoryCheckedTaskListener implements AsycTaskUtil.OnTaskListener {
	public final IChatModel.OnLoadHistoryListener l;

	public LoadHistoryCheckedTaskListener(IChatModel.OnLoadHistoryListener l) {
		this.l = l;
	}

	@Override
	public final void onTaskFinished(Object result) {
		if (l != null) {
			Map<String, Object> resultMap = (Map<String, Object>) result;
			// A null result reports both values as null; a missing key likewise yields null for
			// that value.
			if (resultMap == null) {
				l.onLoadHistory(null, null);
			} else {
				l.onLoadHistory((List) resultMap.get("list"),
				                (Map) resultMap.get("map"));
			}
		}

	}
}
