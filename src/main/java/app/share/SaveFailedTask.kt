/*
 * On a failed save, shows a retry toast unless banToast is set, releases the editor as a
 * VideoEditor, then dismisses the loading dialog.
 */
package app.share

import app.toast.ToastHelper
import e.t.callback.Handler2
import app.proto.VideoEditor

internal class SaveFailedTask(private val host: SaveMediaUtil, private val editor: Handler2) {

    fun run() {
        if (!host.banToast) {
            ToastHelper.postText("保存失败，请重试", 0)
        }
        (editor as VideoEditor).release()
        host.loadingDialog.dismissSafely()
    }

}
