/*
 * Loads a Lua bundle for a URL, preferring local files and otherwise an offline package from the
 * resource finder. load first clears the URL's bid from the stored project list, which sets bit 1
 * of the request flags when the bid was found. It then calls loadOfflineResource, which tries a
 * hot reload file or a local path, then a blocking finder lookup, and finally an asynchronous one
 * handled by FinderCallback. The version field is shared with those callbacks and is what
 * currentVersion returns.
 */
package app.lua.loader

import android.content.Context
import android.text.TextUtils
import app.common.mls.engine.MlsEnvironment
import app.data.BundleData
import app.ixlato.util.appendParams
import app.ixlato.util.createBundle
import app.ixlato.util.runIfExists
import app.ixlato.util.runIfMissing
import app.mls.core.AppInfo
import app.mls.core.LuaEventSource
import app.mls.core.LuaScriptSource
import app.mls.core.SdkUtil
import app.mls.init.ScriptContext
import app.sdk.lua.loading.listener.LoaderListener
import app.sdk.lua.loading.loader.ResourceLoader
import app.base.util.FileUtil
import app.lua.download.RealFinder
import app.lua.download.ResourceRequest
import app.lua.download.ResourceResponse
import app.resource.loader.chain.Convertor
import org.json.JSONArray
import java.io.File
import java.lang.ref.WeakReference
import java.net.URI

class OfflineLoader(url: String) : ResourceLoader(url) {
    /**
     * Set by load to the context being loaded; loadOfflineResource reads its scriptPath when
     * looking for a hot reload file.
     */
    var hotReloadRequest: ScriptContext? = null
    /**
     * Becomes -1 after a local load and the response's minor version after a package load through
     * ExistingFileAction; it stays 0 until either happens.
     */
    var version = "0"
    /**
     * Parsed once from srcUrl at construction and used to locate the downloaded package file.
     */
    var uri: URI = URI(srcUrl)
    override fun currentVersion(): String {
        return version
    }

    override fun load(scriptContext: ScriptContext) {
        hotReloadRequest = scriptContext
        // The outer runCatching swallows any failure, including one thrown while reporting.
        // Failures of loadOfflineResource itself reach the script as 404 fileNotFound.
        runCatching {
            val scriptPath = scriptContext.scriptPath
            // Without a script path the loader's defaultSource is used, which loadOfflineResource
            // excludes from the debug-mode local lookup.
            val source = if (scriptPath == null) defaultSource else LuaScriptSource(scriptPath, false)
            // Must run before loading, because the flag it sets decides below whether the blocking
            // lookup is skipped.
            removeBidFromPrefs(scriptContext)
            runCatching { loadOfflineResource(WeakReference(scriptContext), source, WeakReference(callback)) }
                .onFailure {
                    reportError(scriptContext.callback, source, LuaEventSource(404, "fileNotFound", it))
                }
        }
    }

    /**
     * Removes the bid of [srcUrl] from the stored project list and marks the request when it was found.
     */
    fun removeBidFromPrefs(request: ScriptContext): ScriptContext {
        runCatching {
            // A character other than i must come before bid. So ?bid=abc123&x=1 yields abc123,
            // while ibid=... or a bid at the very start of the URL is not matched.
            val matchResult = Regex("[^i]bid=(\\w+)").find(srcUrl)
            if (matchResult != null) {
                val bid = matchResult.groupValues.getOrNull(1)
                if (bid != null) {
                    val sharedPreferences = AppInfo.appContext.getSharedPreferences("data", Context.MODE_PRIVATE)
                    // The literal error is the default for a missing key, so an absent list leaves
                    // everything untouched.
                    val string = sharedPreferences.getString("LuaProjectManager", "error")
                    if (!TextUtils.equals(string, "error")) {
                        val array = JSONArray(string)
                        val length = array.length()
                        var removed = false
                        // backwards, so that removing an entry does not shift the ones still to check
                        for (i in length - 1 downTo 0) {
                            // Every matching entry is removed, duplicates included, and each match
                            // ORs bit 1 into the request flags.
                            if (TextUtils.equals(array.get(i).toString(), bid) && !TextUtils.isEmpty(bid)) {
                                request.flags = request.flags or 1
                                array.remove(i)
                                removed = true
                            }
                        }
                        if (removed) {
                            val editor = sharedPreferences.edit()
                            editor.putString("LuaProjectManager", array.toString())
                            // commit writes synchronously. A malformed stored array throws inside
                            // runCatching and is ignored, leaving the stored list as it was.
                            editor.commit()
                        }
                    }
                }
            }
        }
        // The same request object is returned, so callers can chain on it.
        return request
    }

    @Throws(LuaEventSource::class)
    fun loadOfflineResource(
        requestRef: WeakReference<ScriptContext>,
        source: LuaScriptSource?,
        listenerRef: WeakReference<LoaderListener>
    ) {
        // local candidates: the hot reload file, a plain .lua file or the unpacked path of the source
        val localResult: Pair<File?, BundleData>? = run {
            if (source == null) {
                return@run null
            }
            // load sets hotReloadRequest to the same context, so this checks the context's own
            // script path. When that file exists, it wins over every other candidate.
            if (!TextUtils.isEmpty(hotReloadRequest?.scriptPath)) {
                val hotReloadFile = File(hotReloadRequest?.scriptPath!!)
                if (hotReloadFile.exists()) {
                    val srcUrl: String = srcUrl
                    return@run Pair(hotReloadFile, createBundle(srcUrl, hotReloadFile.absolutePath))
                }
            }
            // && binds tighter than ||: local sources are tried when the URL carries no bid, or in
            // debug mode for a non-default source.
            if (TextUtils.isEmpty(SdkUtil.parseBid(srcUrl)) || MlsEnvironment.debug && source !== defaultSource) {
                val path = source.resolvedPath
                if (source.isLocalPath && !TextUtils.isEmpty(path) && FileUtil.endsWith(path, ".lua")) {
                    Pair<File?, BundleData>(null, loadLuaFile(source))
                } else {
                    // getPathName yields a directory and a file name, which are joined into the
                    // candidate file.
                    val pathName: Array<String> = getPathName(source)
                    val absolutePath = File(pathName[0], pathName[1]).absolutePath
                    val localFile = if (TextUtils.isEmpty(absolutePath)) null else File(absolutePath)
                    if (localFile != null && localFile.exists()) {
                        Pair<File?, BundleData>(localFile, loadLocalFile(source.path, absolutePath))
                    } else {
                        null
                    }
                }
            } else {
                null
            }
        }
        // Local loads are marked with flag 2 and version -1 before delivery.
        if (localResult != null) {
            val bundleData = localResult.second
            bundleData.addFlag(2)
            version = "-1"
            bundleData.appendParams(hashMapOf("offlineVersion" to "-1"))
            listenerRef.get()?.onBundleLoaded(bundleData)
            requestRef.get()?.callback?.dispatchResult(bundleData)
        } else {
            val request = requestRef.get()
            // Bit 1 is set by removeBidFromPrefs when the bid was in the stored list.
            val broken = (request?.flags ?: 0) and 1 == 1
            if (broken) {
                // The marker is appended to srcUrl itself, so it stays on the loader and is part
                // of the asynchronous request below.
                srcUrl = "$srcUrl&broken=true"
            }
            var response: ResourceResponse? = null
            if (!broken) {
                // synchronous lookup of an already available offline package
                val requestUrl: String = srcUrl
                val finderProvider = ProjectResources.resourceFinder
                val anyRequest: Any = requestUrl
                // requestUrl is a String, so the convertor branch runs; it turns the URL into a
                // finder request.
                if (anyRequest is ResourceRequest) {
                    (finderProvider.getFinder().newCall(anyRequest) as RealFinder).proceed()
                } else {
                    // This is a plain cast: if no String convertor is registered it throws, and
                    // load reports that as fileNotFound.
                    val convertor = finderProvider.getFinder().convertors[String::class.java] as Convertor<String>
                    val converted = convertor.convert(requestUrl)
                    if (converted != null) {
                        // proceed blocks and returns the response for an already available
                        // package.
                        response = (finderProvider.getFinder().newCall(converted) as RealFinder).proceed()
                    }
                }
            }
            // When the package is ready, the asynchronous lookup below is skipped, even if its
            // file turns out to be missing.
            if (response != null && response.isLocalReady()) {
                val file = SdkUtil.downloadFile(response, uri)
                // A present file is delivered by CacheHitHandler; a missing one runs
                // ClearOfflineVersion instead.
                file.runIfExists(CacheHitHandler(this, response, listenerRef, requestRef))
                file.runIfMissing(ClearOfflineVersion(response))
            }
            // This branch is reached when the request is broken, when the convertor produced
            // nothing, or when the package is not ready locally.
            if (response == null || !response.isLocalReady()) {
                // nothing found locally: ask the finder asynchronously
                val requestUrl: String = srcUrl
                val finderCallback = FinderCallback(requestRef, this, listenerRef)
                val finderProvider = ProjectResources.resourceFinder
                val anyRequest: Any = requestUrl
                if (anyRequest is ResourceRequest) {
                    (finderProvider.getFinder().newCall(anyRequest) as RealFinder).enqueue(finderCallback)
                } else {
                    // Unlike the blocking path this uses as?, so with no convertor nothing is
                    // enqueued and neither a result nor an error is dispatched.
                    val convertor = finderProvider.getFinder().convertors[String::class.java] as? Convertor<String>
                    val converted = convertor?.convert(requestUrl)
                    if (converted != null) {
                        (finderProvider.getFinder().newCall(converted) as RealFinder).enqueue(finderCallback)
                    }
                }
            }
        }
    }
}
