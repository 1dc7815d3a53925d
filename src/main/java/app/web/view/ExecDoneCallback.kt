/*
 * Shows an "execution complete" toast whenever this login launch callback runs.
 */
package app.web.view

import app.login.launch.LoginLaunchCallback
import app.toast.ToastHelper

class ExecDoneCallback :LoginLaunchCallback{
    override fun run() {
        ToastHelper.postText("执行完成", 0)
    }

}
