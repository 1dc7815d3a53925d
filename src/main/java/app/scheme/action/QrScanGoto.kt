/*
 * Goto target goto_qr_scan starts QRScanActivity from the request's context with no extras or
 * flags. It returns false for a null request or context, or when starting throws.
 */
package app.scheme.action

import android.content.Intent
import app.routing.GotoInterceptor
import app.routing.GotoRequest
import app.routing.GotoTarget
import com.normelix.yo.ui.qr.QRScanActivity

/**
 *  启动扫一扫
 */
class QrScanGoto: GotoTarget() {
    override fun getName(): String {
        return "goto_qr_scan"
    }

    override fun getInterceptors(): List<GotoInterceptor>? {
        return null
    }

    override fun execute(request: GotoRequest?): Boolean {
        try {
            if (null == request || null == request.context) {
                return false
            }
            val context = request.context
            context.startActivity(Intent(context, QRScanActivity::class.java))
            return true
        } catch (e: Exception) {
            return false
        }
    }
}
