/*
 * Collects render results and puts each successful result's view into the half-screen activity's
 * content layout, replacing what it held. Failed results leave the layout unchanged.
 */
package app.mln.event

import app.kit.render.result.RenderResult
import com.ralrarix.mln.kit.wrapper_mln.fundamental.MuaHalfActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * @desc 半屏幕Activity渲染控件收集器
 */
class HalfActivityContentCollector (
    private val activity: MuaHalfActivity
) : FlowCollector<Result<RenderResult>> {
    override suspend fun emit(value: Result<RenderResult>) {
        val realValue = value.getOrNull() ?: return
        activity.contentLayout.removeAllViews()
        activity.contentLayout.addView(realValue.view)
    }

}
