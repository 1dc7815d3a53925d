package app.login.launch

/**
 * 登录启动回调接口
 * 离线包检查结束后执行的回调
 */
interface LoginLaunchCallback {
    /**
     * Invoked by LoginLaunchHolder.runAndClearCallback after the package check, whether it
     * succeeded or failed.
     */
    fun run()
}
