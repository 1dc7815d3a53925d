/*
 * Routing target "goto_sayhi" that opens SayHiSessionActivity and lets the dispatcher's fallback
 * fill the launch extras from the request params.
 */
package app.scheme.action

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.routing.GotoInterceptor
import app.routing.GotoRequest
import app.routing.GotoTarget
import com.galravan.photonim.imbase.session.SayHiSessionActivity
import navigation.GotoDispatcher

class GotoSayHiAction : GotoTarget() {

    override fun getName(): String = "goto_sayhi"

    override fun getInterceptors(): List<GotoInterceptor>? = null

    override fun execute(request: GotoRequest?): Boolean {
        val intent = Intent(request?.context, SayHiSessionActivity::class.java)

        val ctx = request!!.context
        if (ctx !is Activity) {
            // Android requires a new task when an activity is started from a context that is not
            // an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        val bundle = Bundle()
        // With no fallback set, the bundle stays empty and the activity starts without extras.
        GotoDispatcher.DispatcherHolder.INSTANCE.fallback?.openActivity(request.context, request.params, bundle)

        intent.putExtras(bundle)
        ctx.startActivity(intent)
        return true
    }
}
