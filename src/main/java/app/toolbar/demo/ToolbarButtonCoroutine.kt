/*
 * Rebuilds the toolbar's single action button from ToolbarButtonData. Any existing item is first
 * hidden, its listener is detached and helper.menuItem is cleared. Hidden data also clears
 * pendingItems and stops there. Otherwise pendingItems is stored, and when label and title are
 * both non-empty a new item is added. That item gets the shared listener and a color taken from
 * helper.menuColor or a default chosen by styleMode.
 */
package app.toolbar.demo

import android.graphics.Color
import android.text.TextUtils
import androidx.appcompat.widget.Toolbar
import app.mk.toolbar.ToolbarButtonData
import com.talvetra.mk.bussiness.R

/**
 * 工具栏按钮更新协程
 * 在协程中处理工具栏菜单按钮的更新逻辑
 */
class ToolbarButtonCoroutine(
    private val buttonData: ToolbarButtonData?, // 按钮数据
    private val helper: MKToolbarHelper,        // 工具栏助手
    private val toolbar: Toolbar                // 工具栏实例
) {
    /**
     * 执行按钮更新
     */
    operator fun invoke() {
        val data = buttonData ?: return
        val hidden = data.hidden
        val label = data.label
        val title = data.title
        val pendingItems = data.pendingItems
        
        val menuItem = helper.menuItem
        if (menuItem != null) {
            // Detaching the listener stops clicks on the old, hidden item from reaching the
            // helper.
            menuItem.setOnMenuItemClickListener(null)
            menuItem.isVisible = false
        }
        helper.menuItem = null
        
        if (hidden) {
            helper.pendingItems = null
            return
        }
        
        helper.pendingItems = pendingItems
        // A null or empty label or title adds no item, but pendingItems is still stored.
        if (!TextUtils.isEmpty(label) && !TextUtils.isEmpty(title)) {
            helper.menuTitle = title
            val currentMenuItem = helper.menuItem
            if (currentMenuItem == null) {
                val menuId = R.id.toolbar_single_menu_id
                val listener = helper.menuClickListener
                // The item id is toolbar_single_menu_id, which setMenuItemColor later uses to find
                // the item's view in the toolbar.
                val newItem = toolbar.menu.add(0, if (menuId == 0) 0 else menuId, 0, label)
                if (listener != null) {
                    newItem.setOnMenuItemClickListener(listener)
                }
                // 2 is SHOW_AS_ACTION_ALWAYS, which keeps the item in the bar, not the overflow
                // menu.
                newItem.setShowAsAction(2)
                helper.menuItem = newItem
                val menuColor = helper.menuColor
                if (menuColor != -404) {
                    helper.setMenuItemColor(toolbar, newItem, menuColor)
                } else {
                    // With no explicit color, styleMode 1 gives white text and every other mode
                    // gives -6908266.
                    val defaultColor = if (helper.styleMode == 1) Color.WHITE else -6908266
                    helper.setMenuItemColor(toolbar, newItem, defaultColor)
                }
            } else {
                currentMenuItem.isVisible = true
                currentMenuItem.title = label
                currentMenuItem.setOnMenuItemClickListener(helper.menuClickListener)
            }
        }
    }
}
