/*
 * Routing target "goto_select_photo" that opens PhotoSelectCropActivity, passing the request's raw
 * "param" JSON string unparsed as the "data" extra.
 */
package app.scheme.action

import android.content.Intent
import app.routing.GotoInterceptor
import app.routing.GotoRequest
import app.routing.GotoTarget
import com.normelix.yo.camera.PhotoSelectCropActivity

class GotoSelectPhotoAction : GotoTarget() {

    override fun getName(): String = "goto_select_photo"

    override fun getInterceptors(): List<GotoInterceptor>? = null

    override fun execute(request: GotoRequest?): Boolean {
        if (request == null) return false
        try {
            val ctx = request.context
            // A null context still counts as handled: nothing is launched, but true is returned.
            if (ctx != null) {
                val json = request.params["param"] ?: "{}"
                val intent = Intent(ctx, PhotoSelectCropActivity::class.java)
                intent.putExtra("data", json)
                ctx.startActivity(intent)
            }
            return true
        } catch (e: Exception) {
            return false
        }
    }
}
