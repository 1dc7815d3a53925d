/*
 * Collects render results for a fragment: each success clears the fragment's content view and adds
 * the rendered view, while failures return before touching it. The content view changes only when
 * it is a ViewGroup; otherwise the result is dropped without notice.
 */
package app.mln.event

import android.view.ViewGroup
import app.kit.render.result.RenderResult
import com.talvetra.mls.InitData
import com.ralrarix.mln.kit.wrapper_mln.fundamental.BaseMuaFragment
import kotlinx.coroutines.flow.FlowCollector
import java.util.HashMap

/**
 * @desc单个控件渲染收集器
 */
class ViewAttachCollector(
        private val fragment: BaseMuaFragment,
        private val data: InitData,
) : FlowCollector<Result<RenderResult>> {

    override suspend fun emit(value: Result<RenderResult>) {
        val realValue = value.getOrNull() ?: return
        (fragment.contentView as? ViewGroup)?.removeAllViews()
        val view = realValue.view as? ViewGroup
        if (view != null) {
            val context = fragment.contentView.context
            val url = data.url
            val versionName = (realValue.bundle?.extras ?: HashMap<Any, Any>())["offlineVersionName"].toString()
        }
        (fragment.contentView as? ViewGroup)?.addView(realValue.view)
    }
}
