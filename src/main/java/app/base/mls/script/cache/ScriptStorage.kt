package app.base.mls.script.cache

import app.base.AppFiles
import app.context.AppContext
import java.io.File

/** Where Lua scripts are cached on disk: "mls" under the app's root directory. */
object ScriptStorage {
    /** Null while the application context is not set. */
    @JvmStatic
    val rootDir: File?
        get() = if (AppContext.context == null) null else File(AppFiles.rootDirectory, "mls")
}
