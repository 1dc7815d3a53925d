/*
 * Forwards shake list data to the wrapped callback and silently drops a null result.
 */
package app.shake.api

import com.normelix.yo.ui.shake.api.ShakeInfoData

class ShakeInfoCallback(
    private val callback: (ShakeInfoData) -> Unit
) : (ShakeInfoData?) -> Unit {
    override fun invoke(data: ShakeInfoData?) {
        if (data != null) {
            callback(data)
        }
    }
}
