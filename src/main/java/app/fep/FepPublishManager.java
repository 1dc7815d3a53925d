/*
 * Runs a background task that asks the config store to publish a "polling" event. When appExiting
 * is set, the task only logs and skips the request.
 */
package app.fep;

import com.galravan.mdlog.MDLog;

import app.executor.BackgroundTaskRunner;

import java.util.concurrent.ScheduledFuture;

public class FepPublishManager {
	public boolean appExiting = false;
	public ScheduledFuture pollingFuture;

	public class PollTask extends BackgroundTaskRunner.BackgroundTask<Void,
			Void, Void> {

		@Override
		public Void doInBackground(Void... voids) throws Exception {
			// The flag is checked each time the task runs, so setting it stops later polls without
			// cancelling them.
			if (!appExiting) {
				// 没退出的话开始拉去配置
				ConfigStore.getInstance().publish("polling", null);
			} else {
				MDLog.d("FepPublishManager", "app exit, do nothing");
			}

			return null;
		}
	}
}
