package app.share;

import app.callback.FileCallback;
import app.executor.DispatcherProvider;

import e.t.callback.Handler2;

import e.z.d.r7.l1;

public final class PermissionBlockLauncher implements FileCallback {
		public final SaveMediaUtil saveMediaUtil;
		public final Handler2 handler;

		public PermissionBlockLauncher(SaveMediaUtil saveMediaUtil, Handler2 handler2) {
				this.saveMediaUtil = saveMediaUtil;
				this.handler = handler2;
		}

		/**
		 * All three arguments are ignored; every call starts a new SaveFailedTask with the same
		 * util and handler.
		 */
		@Override
		public final void onFileSaved(int i, int i2, String str) {
				// launch the task with the default context and start mode
				l1.G0(l1.c(DispatcherProvider.getDispatcher()), null, null, new SaveFailedTask(this.saveMediaUtil, this.handler, null), 3, null);
		}
}
