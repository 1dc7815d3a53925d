package app.toolbar.demo

import android.view.MenuItem

/** A click on the toolbar button calls the page callback named by the button's title. */
class ToolbarMenuClickListener(private val helper: MKToolbarHelper) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val callback = helper.menuTitle ?: return false
        helper.webView?.sendCallback(callback, "")
        return true
    }
}
