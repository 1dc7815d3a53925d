/*
 * Holds the toolbar menu state shared by ToolbarButtonCoroutine and ToolbarStyleCoroutine: the
 * single menu item, its pending items and title, a menu color where -404 means unset, and a style
 * mode. The button step reads menuColor and styleMode to color a new item, and the style step
 * writes both, so the color used depends on which step ran last. setMenuItemColor finds the item's
 * view in the toolbar and sets its text color.
 */
package app.toolbar.demo

import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.Toolbar
import app.mk.toolbar.menu.PendingMenuItem
import talvetra.com.mklibrary.core.base.ui.MKWebView

/**
 * MK 工具栏助手类
 * 用于管理WebView中的工具栏样式和按钮
 */
class MKToolbarHelper @JvmOverloads constructor(
    var webView: MKWebView? = null
){
    /**
     * 工具栏菜单项
     */
    var menuItem: MenuItem? = null

    /**
     * 待处理的菜单项列表
     */
    @JvmField var pendingItems: ArrayList<PendingMenuItem?>? = null

    /**
     * 菜单项标题
     */
    @JvmField var menuTitle: String? = null

    /**
     * 菜单颜色（使用整数表示ARGB颜色值，-404 表示未设置）
     */
    @JvmField var menuColor: Int = -404

    /**
     * 样式模式（0:浅色，1:深色）
     */
    @JvmField var styleMode: Int = 0

    /**
     * 菜单点击监听器
     */
    @JvmField val menuClickListener: MenuItem.OnMenuItemClickListener = ToolbarMenuClickListener(this)

    /**
     * 设置菜单项颜色
     * @param toolbar 工具栏实例
     * @param menuItem 菜单项
     * @param menuColor 菜单颜色
     */
    fun setMenuItemColor(toolbar: Toolbar, menuItem: MenuItem?, menuColor: Int) {
        if (menuItem != null) {
            // If no view carries the item's id, or that view is not an ActionMenuItemView, no
            // color is applied.
            val child = toolbar.findViewById<View?>(menuItem.getItemId())
            if (child is ActionMenuItemView) {
                child.setTextColor(menuColor)
            }
        }
    }
}
