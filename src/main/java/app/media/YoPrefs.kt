/*
 * Reads and writes strings in the private yo_sp_data shared preferences. A read returns the
 * default when the preferences are unavailable or the read throws.
 */
package app.media

import android.content.Context
import app.context.AppContext

object YoPrefs {

    private val prefs by lazy {
        AppContext.context?.getSharedPreferences("yo_sp_data", Context.MODE_PRIVATE)
    }

    fun get(key: String, defValue: String?): String? {
        return try {
            prefs?.getString(key, defValue) ?: defValue
        } catch (e: Exception) {
            defValue
        }
    }

    fun put(key: String, value: String) {
        try {
            // commit writes synchronously on the calling thread.
            prefs?.edit()?.putString(key, value)?.commit()
        } catch (ignore: Exception) {
        }
    }
}
