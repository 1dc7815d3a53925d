/*
 * Shared task-finished listener whose callback ignores the result and does nothing.
 */
package chat.ui.listeners;

import com.galravan.photonim.imbase.utils.task.AsycTaskUtil;

public final class EmptyTaskListener implements AsycTaskUtil.OnTaskListener {
	public final static EmptyTaskListener instance = new EmptyTaskListener();

	@Override
	public final void onTaskFinished(Object result) {
	}
}
