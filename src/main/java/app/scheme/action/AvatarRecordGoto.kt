/*
 * Goto target goto_avatar_record reads camera options from the request's param JSON and starts
 * AvatarCameraActivity with them. A missing param is read as an empty object, so every option
 * falls back to its default. Exceptions are logged under this class's simple name and turn into
 * false.
 */
package app.scheme.action

import app.routing.GotoInterceptor
import app.routing.GotoRequest
import app.routing.GotoTarget
import com.normelix.yo.camera.AvatarCameraActivity
import app.ixlato.util.logStackTrace
import org.json.JSONObject

class AvatarRecordGoto: GotoTarget() {

    override fun getName(): String {
        return "goto_avatar_record"
    }

    override fun getInterceptors(): List<GotoInterceptor>? {
        return null
    }

    override fun execute(request: GotoRequest?): Boolean {
        try {
            if (null == request) {
                return false
            }
            if (null != request.context) {
                val json = JSONObject(request.params["param"] ?: "{}")
                val topGoto = json.optString("goto", "")
                val scene = json.optString("scene", "")
                // 是否可返回
                val canBack = json.optInt("canBack", 0) == 1
                // A flag counts as true only when its value is 1. canJump defaults on and the
                // others off, so {} gives canBack=false, canJump=true, closeSelf=false.
                val canJump = json.optInt("canJump", 1) == 1
                // 是否需要关闭自己
                val closeSelf = json.optInt("closeSelf", 0) == 1

                AvatarCameraActivity.start(
                    request.context!!,
                    topGoto,
                    scene,
                    canBack,
                    canJump,
                    closeSelf
                )
            }

            // Also reached when the context is null and nothing was started.
            return true
        }catch (e: Exception) {
            logStackTrace(e,AvatarRecordGoto::class.simpleName )
        }
        return false
    }
}
