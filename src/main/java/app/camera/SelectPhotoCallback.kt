/*
 * Receives the picture-selector result for PhotoSelectCropActivity. Cancelling finishes the
 * activity, while a result replaces selectPaths with the real paths of the picked items before
 * routing on.
 */
package app.camera

import app.main.core.camera.util.GotoHelper
import app.core.util.CoreUtil
import app.ixlato.util.logInfoWithTag
import app.upload.PreviewTracker
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

internal class SelectPhotoCallback(
    private val activity: com.normelix.yo.camera.PhotoSelectCropActivity,
    private val requestType: Int
) : OnResultCallbackListener<LocalMedia> {
    public override fun onCancel() {
        activity.finish()
    }

    public override fun onResult(selection: ArrayList<LocalMedia?>?) {
        // A null list leaves selectPaths and the activity untouched.
        if (selection == null) return
        activity.selectPaths.clear()
        for (item in selection) {
            if (item != null) {
                activity.selectPaths.add(item.realPath)
            }
        }
        // Request type 1 with at least one path sends the first path to avatar cropping; any other
        // type, or an empty selection, returns getOriginPaths through GotoHelper to targetRoute.
        if (requestType == 1 && activity.selectPaths.size > 0) {
            CoreUtil.startAvatarCrop(activity, activity.selectPaths[0], activity.selectPaths[0], 69, 1.0f, 1.0f)
            PreviewTracker.trackPreview(activity.selectedPath, "photo")
        } else {
            val resultPayload = activity.getOriginPaths()
            GotoHelper.applyGotoResult(activity, activity.targetRoute, resultPayload)
        }
        logInfoWithTag(selection.toString(), "SelectPhotoGotoImpl")
    }
}
