/*
 * Triggers ExposureHelper.dispatchExposure from scroll events: once whenever the list comes to
 * rest, and during finger-driven scrolling along the list's axis at most once per 120 ms. Scroll
 * state and orientation are cached between callbacks, and any exception from dispatch is logged
 * rather than thrown.
 */
package app.video.preload

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.galravan.mdlog.MDLog

/**
 * 下滑停止时触发一次事件分发
 */
class ExposureScrollListener : RecyclerView.OnScrollListener() {

    private var lastScrollTime: Long = 0
    private var scrollState: Int = 0
    /**
     * -2 means not yet read. It is resolved on the first onScrolled and then kept, with -1 for
     * layout managers whose orientation is not read here.
     */
    private var orientation = -2


    override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
        scrollState = newState
        when (newState) {
            RecyclerView.SCROLL_STATE_SETTLING -> {
                lastScrollTime = 0
            }
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                lastScrollTime = 0
            }
            // Resetting the timestamp lets the first scroll of the next gesture dispatch at once
            // instead of waiting out the 120 ms window.
            RecyclerView.SCROLL_STATE_IDLE -> {
                lastScrollTime = 0
                try {
                    ExposureHelper.dispatchExposure(rv)
                } catch (e: Exception) {
                    MDLog.printErrStackTrace("ExampleRecorderKit", e)
                }
            }
        }
    }


    //根据滑动方向, 尝试触发曝光事件分发, 有120ms的时间限制
    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
        if (scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
            //ScrollListener里面不处理惯性滑动(Fling)的情况
            return
        }
        // 获取列表的滑动方向
        if (orientation == -2) {
            orientation = when (val layoutManager = rv.layoutManager) {
                is LinearLayoutManager -> {
                    layoutManager.orientation
                }
                is StaggeredGridLayoutManager -> {
                    layoutManager.orientation
                }
                else -> {
                    -1
                }
            }
        }

        // Scrolling across the list's axis never dispatches from here, and neither does any list
        // whose orientation is -1.
        when (orientation) {
            OrientationHelper.HORIZONTAL -> {
                if (dx == 0) return
            }
            OrientationHelper.VERTICAL -> if (dy == 0) return
            else -> return
        }

        //120ms内不重复分发曝光事件
        val currentTime = System.currentTimeMillis()
        if ((currentTime - lastScrollTime) < 120L) {
            return
        }

        lastScrollTime = currentTime

        try {
            ExposureHelper.dispatchExposure(rv)
        } catch (e: Exception) {
            MDLog.printErrStackTrace("ExampleRecorderKit", e)
        }
    }

}
