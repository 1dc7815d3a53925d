/*
 * Wraps the system clipboard service for writing plain text and for reading the first clip item's
 * text. Every read returns an empty string when the service or the clip is absent. The manager is
 * looked up once and shared by all calls, and the suspend poller waits and retries before it gives
 * up.
 */
package app.media

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import app.ixlato.util.nullToEmpty
import com.galravan.mdlog.MDLog
import com.mm.rifle.Rifle
import app.context.AppContext
import kotlinx.coroutines.delay

object ClipboardUtils {

    /**
     * Resolved on first access and then cached, so a failed cast stays null and every caller below
     * must handle null.
     */
    private val clipboardManagerLazy by lazy {
        AppContext.context.getSystemService(
            Context.CLIPBOARD_SERVICE
        ) as? ClipboardManager
    }

    fun copyText(text: String) {
        getClipboardManager()?.also {
            val clip = ClipData.newPlainText("tietie", text)
            it.setPrimaryClip(clip)
        }
    }

    fun getClipboardManager(): ClipboardManager? {
        return clipboardManagerLazy
    }

    suspend fun pollPrimaryClip(): String {
        return getClipboardManager()?.run {
            var result = ""
            // There are at most three attempts, each preceded by a 200 ms wait, so a full miss
            // takes about 600 ms before it returns an empty string.
            var pasteTime = 1
            while (pasteTime <= 3) {
                delay(200L)
                try {
                    if (hasPrimaryClip()) {
                        result = nullToEmpty(
                            primaryClip?.getItemAt(0)?.text?.toString()
                        )
                        MDLog.d("testPaste", "pasteTime :$pasteTime, result:$result, isMainThread:${Looper.getMainLooper() == Looper.myLooper()}")
                        break
                    }
                } catch (ignore: Exception) {
                }
                // An exception from the clipboard is swallowed and counts as a failed attempt.
                pasteTime++
            }
            MDLog.d("testPaste", "curTime:$pasteTime")
            result
        } ?: ""
    }

    fun getPrimaryClipText(): String {
        getClipboardManager()?.let {
            try {
                MDLog.d("test", "hasPrimaryClip ${it.hasPrimaryClip()}")
                return it.primaryClip?.getItemAt(0)?.text?.let { token ->
                    token.toString()
                } ?: ""
            } catch (ex: Throwable) {
                Rifle.reportException(ex)
            }
        }
        return ""
    }

}
