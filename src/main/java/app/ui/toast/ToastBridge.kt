/*
 * Adapts ToastAdapter to ToastHelper.postText: toast uses the short duration, while showToast
 * passes the caller's duration through.
 */
package app.ui.toast

import android.widget.Toast
import app.kit.toast.ToastAdapter
import app.toast.ToastHelper

class ToastBridge : ToastAdapter {
    override fun toast(msg: String?) {
        ToastHelper.postText(msg, Toast.LENGTH_SHORT)
    }

    override fun showToast(text: String?, duration: Int) {
        ToastHelper.postText(text, duration)
    }
}
