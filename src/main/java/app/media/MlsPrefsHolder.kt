/*
 * Lazily opens the private MLS_PREFERENCE shared preferences on first access.
 */
package app.media

import android.content.Context
import app.context.AppContext

object MlsPrefsHolder {
    val prefs by lazy {
        AppContext.context?.getSharedPreferences("MLS_PREFERENCE", Context.MODE_PRIVATE)
    }
}
