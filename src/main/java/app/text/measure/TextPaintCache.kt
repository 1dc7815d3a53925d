/*
 * Shares one lazily built anti-aliased TextPaint at 15sp in black, holds a 60-entry LRU cache and
 * three compiled digit-run patterns, and caches the screen width on first request.
 */
package app.text.measure

import android.graphics.Paint
import android.text.TextPaint
import android.util.LruCache
import app.display.DisplayUtils
import com.mm.recorduisdk.R
import java.util.regex.Pattern

object TextPaintCache {

    /**
     * Lookarounds make the run stand alone: 5 to 11 digits with no digit directly before or after,
     * so a 12-digit run gives no match.
     */
    private val ZFB_REG    = Pattern.compile("(?<!\\d)[0-9]{5,11}(?!\\d)")
    private val ZFB_68_REG = Pattern.compile("(?<!\\d)[6]{5,11}(?!\\d)")
    private val ZFB_48_REG = Pattern.compile("(?<!\\d)2[3]{4,10}(?!\\d)")

    /**
     * LRU 缓存（容量 60）
     */
    private val resultCache: LruCache<Any, Any?> = LruCache(60)

    // 共用的 TextPaint，首次使用时创建
    val textPaint by lazy {
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            density  = DisplayUtils.getResources().displayMetrics.density
            textSize = DisplayUtils.sp2px(15f).toFloat()
            color    = DisplayUtils.getColor(R.color.black)
        }
    }

    @JvmStatic
    fun getCachedMaxWidth(): Int {
        // 首次调用时缓存屏幕宽度
        if (cachedMaxWidth <= 0) {
            // Screen width is read only while the stored value is 0 or less, so a reported width
            // of 0 is read again on every call.
            cachedMaxWidth = DisplayUtils.getScreenWidth() + 0
        }
        return cachedMaxWidth
    }

    private var cachedMaxWidth = 0
}
