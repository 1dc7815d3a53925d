/*
 * Scroll listener that finishes the half-screen activity when the switch view reports CLOSE,
 * setting isFullscreen to true just before finish. Progress updates are ignored.
 */
package app.mln.event

import com.ralrarix.mln.kit.wrapper_fundamental.view.BaseScrollSwitchView
import com.ralrarix.mln.kit.wrapper_mln.fundamental.MuaHalfActivity

/**
 * 半屏Activity手势退出页面监听
 */
class HalfActivityCloseListener(
    private val activity: MuaHalfActivity
) : BaseScrollSwitchView.ScrollListener {
    override fun onStatusChanged(
        triggerSource: BaseScrollSwitchView.TriggerSource?,
        status: BaseScrollSwitchView.Status
    ) {
        if (status == BaseScrollSwitchView.Status.CLOSE) {
            activity.isFullscreen = true
            activity.finish()
        }
    }

    override fun onProgress(progress: Float) {}
}
