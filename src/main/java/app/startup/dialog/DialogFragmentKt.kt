/*
 * Extension helpers that show and dismiss a DialogFragment. Any throwable is caught and passed to
 * CoroutineUtils.logThrowable instead of propagating.
 */
@file:JvmName("DialogFragmentKt")

package app.startup.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.util.CoroutineUtils
import com.growingio.android.sdk.autoburry.VdsAgent

fun DialogFragment.dismissSafely() {
    try {
        if (dialog?.isShowing == true) {
            dismiss()
        }
    } catch (t: Throwable) {
        CoroutineUtils.logThrowable(t)
    }
}

fun DialogFragment.showSafely(manger: FragmentManager, tag: String) {
    try {
        // Shows the dialog only when it is not added, no fragment holds the tag, and the manager
        // is neither destroyed nor has saved its state. A taken tag skips the show.
        if (!isAdded && null == manger.findFragmentByTag(tag) && !manger.isDestroyed && !manger.isStateSaved) {
            // 先移除可能残留的实例，再显示
            val transaction = manger.beginTransaction()
            transaction.remove(this)
            transaction.commitAllowingStateLoss()
            show(manger, tag)
            VdsAgent.showDialogFragment(this, manger, tag)
        }
    } catch (t: Throwable) {
        CoroutineUtils.logThrowable(t)
    }
}
