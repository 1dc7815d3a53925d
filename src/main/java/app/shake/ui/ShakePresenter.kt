/*
 * Fetches shake users for a ShakeView and splits them between bubble slots and a backlog.
 * loadShakeUsers sends cached coordinates through the fragment-scoped ShakeViewModel. On success
 * it stores the data, then calls onShakeInfoLoaded before onUsersUpdated. Empty results or
 * failures only show a message.
 */
package app.shake.ui

import androidx.lifecycle.ViewModelProvider
import app.location.client.UserLocationCache
import app.shake.api.ActionCallback
import app.shake.api.GetShakeListSuspend
import app.shake.api.ShakeInfoCallback
import app.shake.api.ShakeViewModel
import app.shake.sensor.ShakeConfig
import com.normelix.yo.ui.feed.data.FeedUser
import com.normelix.yo.ui.shake.api.ShakeInfoData

/**
 * 摇一摇主页面的MVP Presenter
 */
class ShakePresenter(mView: ShakeView) {
    // 当前视图实例
    private var view: ShakeView = mView
    
    // 视图模型懒加载
    val viewModel: ShakeViewModel by lazy {
        // Created on first access, so the host fragment must exist by then. ViewModelProvider
        // returns the same instance for that fragment.
        ViewModelProvider(view.getHostFragment()).get(ShakeViewModel::class.java)
    }
    
    // 当前摇一摇信息数据
    var shakeInfo: ShakeInfoData? = null
    
    // 显示的用户列表
    var displayUsers: List<FeedUser> = ArrayList()
    
    // 剩余用户列表
    var remainingUsers: List<FeedUser> = ArrayList()
    
    /**
     * 加载摇一摇用户数据
     */
    fun loadShakeUsers() {
        val params: MutableMap<String, String> = mutableMapOf()
        params["lat"] = UserLocationCache.latitude.toString()
        params["lng"] = UserLocationCache.longitude.toString()
        // Coordinates are read from UserLocationCache when the call is made.
        params["count"] = "30"
        viewModel.launchApi(
            ignoreNetError = false,
            block = GetShakeListSuspend(params, null),
            onSuccess = ShakeInfoCallback { data ->
                if (data.users.isEmpty()) {
                    // Here shakeInfo and both lists keep their earlier values, and loading stays
                    // visible.
                    view.showMessage("暂无数据")
                } else {
                    view.hideLoading()
                    shakeInfo = data
                    
                    // 更新显示用户列表和剩余用户列表
                    if (data.users.size > ShakeConfig.bubblePositions().size) {
                        // Example: with 30 users and 12 positions, the first 12 are displayed and
                        // 18 remain. subList returns views backed by data.users.
                        displayUsers = data.users.subList(0, ShakeConfig.bubblePositions().size)
                        remainingUsers = data.users.subList(ShakeConfig.bubblePositions().size, data.users.size)
                    } else {
                        displayUsers = data.users
                        remainingUsers = ArrayList()
                    }
                    
                    // 通知视图更新
                    view.onShakeInfoLoaded(data)
                    view.onUsersUpdated(data)
                }
            },
            onError = ActionCallback {
                view.showMessage("网络连接失败")
            },
            showToast = true
        )
    }
}
