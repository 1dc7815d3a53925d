/*
 * Shared task-finished listener that casts a non-null result to Profile and posts it on the
 * default EventBus; null results are dropped.
 */
package chat.ui.listeners;

import com.galravan.photonim.imbase.utils.dbhelper.profile.Profile;

import org.greenrobot.eventbus.EventBus;
import com.galravan.photonim.imbase.utils.task.AsycTaskUtil;

public final class ProfilePostListener implements AsycTaskUtil.OnTaskListener {
	public final static ProfilePostListener instance = new ProfilePostListener();

	@Override
	public final void onTaskFinished(Object result) {
		if (result != null) {
			EventBus.getDefault().post((Profile) result);
		}
	}

}
