package app.module.install

import app.webview.config.CacheDirectory

/**
 * Keeps the kit's module install area compact: what an interrupted install left in the temp
 * folder is removed.
 */
object ModuleInstaller {
    /** Returns how many leftovers were removed; 0 before the kit has a home folder. */
    fun compact(): Int {
        if (CacheDirectory.rootDirectory() == null) return 0
        val leftovers = CacheDirectory.getTempDir()?.listFiles() ?: return 0
        return leftovers.count { it.deleteRecursively() }
    }
}
