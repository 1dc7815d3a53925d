/*
 * Global mutable slot for a single ViewChangeListener, exposed to Java callers as a plain static
 * field.
 */
package app.mln.event

import android.view.View

/**
 * @desc 视图改变感知
 */
object ViewChangeHolder {
    @JvmField
    var listener: ViewChangeListener? = null


    /**
     * 控件渲染变化监听
     */
    interface ViewChangeListener {
        fun onViewChange(view: View)

        fun onFinished()
    }
}
