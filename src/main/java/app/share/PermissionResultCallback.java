/*
 * PermissionX result callback that hands only the all-granted flag to the stored function as a
 * Boolean. The granted and denied lists are not passed on.
 */
package app.share;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class PermissionResultCallback implements com.permissionx.guolindev.callback.RequestCallback {
		public final Function1 result;

		public PermissionResultCallback(Function1 result) {
				this.result = result;
		}

		@Override
		public final void onResult(boolean allGranted, List grantedList, List deniedList) {
				Function1 function1 = this.result;
				function1.invoke(Boolean.valueOf(allGranted));
		}
}
