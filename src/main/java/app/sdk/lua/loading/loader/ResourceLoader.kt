package app.sdk.lua.loading.loader

import app.data.BundleData
import app.depend.fetch.MLSDependenceFetcher
import app.ixlato.util.createBundle
import app.mls.core.LuaEventSource
import app.mls.core.LuaScriptSource
import app.mls.init.ResultCallback
import app.mls.init.ScriptContext
import app.sdk.lua.loading.listener.LoaderListener

/**
 * Finds the bundle of one page URL and hands it to the page's callback. The local helpers turn a
 * script source into a bundle; subclasses decide where to look.
 */
abstract class ResourceLoader(url: String) {
    var srcUrl: String = url

    /** The source of the loader's own URL, used when the page names no script path. */
    val defaultSource: LuaScriptSource = LuaScriptSource(url, true)

    /** Finds the widgets a bundle depends on; set by whoever runs the loader. */
    var dependenceFetcher: MLSDependenceFetcher? = null

    /** Told of each bundle found, before the page gets it: fetches the bundle's widgets. */
    var callback: LoaderListener? = LoaderListener { bundle -> dependenceFetcher?.fetch(bundle) }

    abstract fun currentVersion(): String

    abstract fun load(scriptContext: ScriptContext)

    fun reportError(callback: ResultCallback?, source: LuaScriptSource?, error: LuaEventSource) {
        callback?.dispatchError(error)
    }

    /** A bundle of a single script file: an asset path as given, any other as an absolute path. */
    fun loadLuaFile(source: LuaScriptSource): BundleData {
        val path = if (source.hasAssetFlag()) source.fullPath else source.absolutePath
        return BundleData(source.path, BundleData.Source(path, source.fileName))
    }

    /** The folder of a local project source and its entry file. */
    fun getPathName(source: LuaScriptSource): Array<String> {
        return arrayOf(source.absolutePath ?: "", source.entryFile)
    }

    fun loadLocalFile(url: String, path: String): BundleData {
        return createBundle(url, path)
    }
}
