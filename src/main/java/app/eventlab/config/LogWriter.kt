package app.eventlab.config

import com.galravan.mdlog.MDLog

/**
 * The statistics event callback: logs each queued event's type and readable summary.
 */
object LogWriter : (String, String) -> Unit {
    override fun invoke(type: String, info: String) {
        MDLog.i("EventLab", "$type: $info")
    }
}
