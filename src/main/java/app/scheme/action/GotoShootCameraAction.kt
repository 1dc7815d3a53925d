/*
 * Routing target "goto_shoot_camera" that parses the request's "param" JSON and opens
 * ShootCameraActivity with its goto and fromPage values as extras.
 */
package app.scheme.action

import android.content.Intent
import app.routing.GotoInterceptor
import app.routing.GotoRequest
import app.routing.GotoTarget
import com.normelix.yo.camera.ShootCameraActivity
import org.json.JSONObject

class GotoShootCameraAction : GotoTarget() {

    override fun getName(): String = "goto_shoot_camera"

    override fun getInterceptors(): List<GotoInterceptor>? = null

    override fun execute(request: GotoRequest?): Boolean {
        if (request == null) return false
        try {
            val ctx = request.context
            // With a null context, nothing is launched, yet the call returns true.
            if (ctx != null) {
                // A missing param becomes "{}", so both extras default to empty strings.
                val json = request.params["param"] ?: "{}"
                val jo = JSONObject(json)
                val gotoUrl = jo.optString("goto", "")
                val fromPage = jo.optString("fromPage", "")
                val intent = Intent(ctx, ShootCameraActivity::class.java)
                intent.putExtra("param_goto", gotoUrl)
                intent.putExtra("param_from_page", fromPage)
                ctx.startActivity(intent)
            }
            return true
        } catch (e: Exception) {
            return false
        }
    }
}
