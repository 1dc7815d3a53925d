/*
 * Applies ToolbarStyleData to the status bar, toolbar background, navigation icon, title and menu
 * button. Each color string is parsed, and a result of -404 counts as unset. Mode 0 fills unset
 * colors from light resources and always paints the bar. Mode 1 paints the bar only when a bar
 * color is given and defaults the other colors to white. Any other mode leaves unset colors unset.
 * The mode, and any menu color that was applied, are written to MKToolbarHelper so later button
 * updates use them.
 */
package app.toolbar.demo

import android.graphics.Color
import android.graphics.PorterDuff
import androidx.appcompat.widget.Toolbar
import app.ixlato.util.parseColor
import app.mk.toolbar.ToolbarStyleData
import app.util.CoroutineUtils
import com.talvetra.mk.bussiness.R

/**
 * 工具栏样式更新协程
 * 在协程中处理工具栏的样式更新
 */
class ToolbarStyleCoroutine(
    private val styleData: ToolbarStyleData?,  // 样式数据
    private val activity: androidx.appcompat.app.AppCompatActivity,           // 活动实例
    private val toolbar: Toolbar,          // 工具栏实例
    private val helper: MKToolbarHelper    // 工具栏助手
) {
    /**
     * 执行工具栏样式更新
     */
    operator fun invoke() {
        val styleDataSnapshot = styleData ?: return
        val modeVal = styleDataSnapshot.mode
        val bgColorVal = parseColor(styleDataSnapshot.barColor)
        val titleColorVal = parseColor(styleDataSnapshot.titleColor)
        val iconColorVal = parseColor(styleDataSnapshot.iconColor)
        val menuColorVal = parseColor(styleDataSnapshot.menuColor)

        // Pre-compute style properties
        var finalBgColor = bgColorVal
        var finalTitleColor = titleColorVal
        var finalIconColor = iconColorVal
        var finalMenuColor = menuColorVal

        // Examples: in mode 1 with only barColor given, the bar and status bar take that color and
        // the title, icon and menu turn white. In mode 2 with nothing given, only helper.styleMode
        // changes.
        when (modeVal) {
            0 -> { // 浅色模式
                if (finalBgColor == -404) finalBgColor = activity.resources.getColor(R.color.toolbar_bg_light)
                CoroutineUtils.setStatusBarColor(activity.window, finalBgColor)
                toolbar.setBackgroundColor(finalBgColor)
                if (finalTitleColor == -404) finalTitleColor = activity.resources.getColor(R.color.toolbar_title_color)
                if (finalIconColor == -404) finalIconColor = activity.resources.getColor(R.color.toolbar_gray_icon_color)
                if (finalMenuColor == -404) finalMenuColor = activity.resources.getColor(R.color.toolbar_gray_icon_color)
            }
            1 -> { // 深色模式
                if (finalBgColor != -404) {
                    CoroutineUtils.setStatusBarColor(activity.window, finalBgColor)
                    toolbar.setBackgroundColor(finalBgColor)
                }
                if (finalTitleColor == -404) finalTitleColor = Color.WHITE
                if (finalIconColor == -404) finalIconColor = Color.WHITE
                if (finalMenuColor == -404) finalMenuColor = Color.WHITE
            }
        }

        // Apply styles
        helper.styleMode = modeVal
        if (finalIconColor != -404) {
            // mutate() gives this toolbar its own drawable state, so the color filter does not
            // tint other users of the same resource.
            val upArrow = activity.resources.getDrawable(R.drawable.ic_toolbar_back_white_24dp).mutate()
            upArrow.setColorFilter(finalIconColor, PorterDuff.Mode.SRC_IN)
            toolbar.navigationIcon = upArrow
        }
        if (finalTitleColor != -404) {
            toolbar.setTitleTextColor(finalTitleColor)
        }
        if (finalMenuColor != -404) {
            val menuItem = helper.menuItem
            if (menuItem != null) {
                helper.setMenuItemColor(toolbar, menuItem, finalMenuColor)
                // The color is saved only when a menu item exists. If there is none yet, the next
                // button added uses the earlier menuColor, or the styleMode default if none was
                // set.
                helper.menuColor = finalMenuColor
            }
        }
    }
}
