/*
 * Collects render results and, for each success, clears the MuaActivity's root view and adds the
 * rendered view. Failed results return before any view changes.
 */
package app.mln.event

import android.view.ViewGroup
import app.kit.render.result.RenderResult
import com.ralrarix.mln.kit.wrapper_mln.fundamental.MuaActivity
import kotlinx.coroutines.flow.FlowCollector
import java.util.HashMap

/**
 * @desc Activity渲染控件收集器
 */
class ActivityContentCollector(private val activity: MuaActivity) : FlowCollector<Result<RenderResult>> {
    override suspend fun emit(value: Result<RenderResult>) {
        val realValue = value.getOrNull() ?: return
        val view = realValue.view as? ViewGroup
        if (view != null) {
            val url = activity.url
            val versionName = (realValue.bundle?.extras ?: HashMap<Any, Any>())["offlineVersionName"].toString()
        }
        // Clearing first means the root holds only the latest rendered view.
        activity.rootView.removeAllViews()
        activity.rootView.addView(realValue.view)
    }
}
