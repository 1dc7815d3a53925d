/*
 * Wraps a Boolean callback so it can receive a nullable CheckInfoData result.
 */
package app.shake.api

import com.normelix.yo.ui.shake.api.CheckInfoData

class ShakeSuccessCallback(
    private val callback: (Boolean) -> Unit,
) : (CheckInfoData?) -> Unit {
    override fun invoke(data: CheckInfoData?) {
        // Null data gives false; only uploadAvatar equal to 1 gives true.
        callback(data != null && data.uploadAvatar == 1)
    }
}
