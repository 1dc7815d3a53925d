package app.share;

import share.qq.QQShareError;
import share.qq.QQShareListener;

/**
 * Ignores every QQ share outcome; the qqShare argument is not kept.
 */
public class EmptyCallback extends QQShareListener {
		public EmptyCallback(QqShare qqShare) {
		}

		@Override
		public void onComplete(Object obj) {
		}

		@Override
		public void onError(QQShareError uiResponse) {
		}

		@Override
		public void onCancel() {
		}
}
