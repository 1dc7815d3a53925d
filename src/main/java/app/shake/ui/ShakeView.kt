package app.shake.ui

import androidx.fragment.app.Fragment
import com.normelix.yo.ui.shake.api.ShakeInfoData

/**
 * 视图接口，定义UI层需要实现的功能
 */
interface ShakeView {
    /**
     * 获取宿主Fragment
     */
    fun getHostFragment(): Fragment
    
    /**
     * 当摇一摇信息加载完成
     */
    fun onShakeInfoLoaded(info: ShakeInfoData)
    
    /**
     * 当用户数据更新
     */
    fun onUsersUpdated(info: ShakeInfoData)
    
    /**
     * 显示消息
     */
    fun showMessage(message: String)
    
    /**
     * 隐藏加载中
     */
    fun hideLoading()
}
