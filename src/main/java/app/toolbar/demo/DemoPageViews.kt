/*
 * Plain mutable holder for an empty-state binding, a progress binding, a content view and a footer
 * view. All four start as null and are read and written as Java fields.
 */
package app.toolbar.demo

import android.view.View
import app.core.mk.setup.databinding.LayoutEmptyBinding
import app.core.mk.setup.databinding.LayoutProgressBinding

/**
 * 视图持有类
 */
class DemoPageViews {
    @JvmField var pageModel: LayoutEmptyBinding? = null

    @JvmField var pageState: LayoutProgressBinding? = null

    @JvmField var contentView: View? = null

    @JvmField var footerView: View? = null
}
