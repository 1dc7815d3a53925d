package app.login.launch

import java.util.concurrent.atomic.AtomicBoolean

/**
 * 登录启动持有者
 * 持有登录启动相关的状态和资源
 */
object LoginLaunchHolder {
    /**
     * 检查完成标志
     */
    @JvmField val checked = AtomicBoolean()

    /**
     * 离线包检查完成后处理的任务
     */
    @JvmField var pendingTask: io.reactivex.disposables.Disposable? = null

    /**
     * 回调（使用 @Volatile 确保线程安全）
     */
    @Volatile
    @JvmField
    var callback: LoginLaunchCallback? = null

    /**
     * 执行回调并清空
     */
    fun runAndClearCallback() {
        // Read once so a concurrent reassignment cannot change it between the null check and the
        // call.
        val current = callback
        current?.run()

        // Not cleared if run() throws.
        callback = null
    }
}
