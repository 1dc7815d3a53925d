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
        // Taken and cleared in one step, so two concurrent callers cannot both run it. It stays
        // cleared even if run() throws.
        val current = synchronized(this) { callback.also { callback = null } }
        current?.run()
    }
}
