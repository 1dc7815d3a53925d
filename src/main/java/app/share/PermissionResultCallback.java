package app.share;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class PermissionResultCallback implements com.permissionx.guolindev.callback.RequestCallback {
		public final Function1 result;

		public PermissionResultCallback(Function1 function1) {
				this.result = function1;
		}

		@Override
		public final void onResult(boolean z2, List list, List list2) {
				Function1 function1 = this.result;
				// Only the overall granted flag is passed on; both permission lists are ignored.
				function1.invoke(Boolean.valueOf(z2));
		}
}
