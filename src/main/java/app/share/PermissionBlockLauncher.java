/*
 * File callback that, whenever a file-save result arrives, starts a coroutine on
 * DispatcherProvider's dispatcher to run SaveFailedTask with the stored SaveMediaUtil and
 * Handler2.
 */
package app.share;

import app.callback.FileCallback;
import app.executor.DispatcherProvider;

import e.t.callback.Handler2;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlin.coroutines.EmptyCoroutineContext;

public final class PermissionBlockLauncher implements FileCallback {
		public final SaveMediaUtil saveMediaUtil;
		public final Handler2 handler;

		public PermissionBlockLauncher(SaveMediaUtil saveMediaUtil, Handler2 handler) {
				this.saveMediaUtil = saveMediaUtil;
				this.handler = handler;
		}

		@Override
		public final void onFileSaved(int what, int extra, String message) {
				// launch the task with the default context and start mode
				BuildersKt.launch(CoroutineScopeKt.CoroutineScope(DispatcherProvider.getDispatcher()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
						(scope, continuation) -> {
								new SaveFailedTask(this.saveMediaUtil, this.handler).run();
								return Unit.INSTANCE;
						});
		}
}
