/*
 * QQ UI listener whose complete, error and cancel callbacks all do nothing. The QqShare argument
 * is accepted but not kept.
 */
package app.share;

import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.UiError;

public class EmptyCallback extends DefaultUiListener {
		public EmptyCallback(QqShare qqShare) {
		}

		@Override
		public void onComplete(Object obj) {
		}

		@Override
		public void onError(UiError uiResponse) {
		}

		@Override
		public void onCancel() {
		}
}
