/*
 * Turns a request string into a ResourceRequest and supplies two resolvers that fill in its
 * versions and source. convert parses the identity, a major version from a "v-/digits" segment,
 * the entry file from the last path segment and a home directory. It sets CacheCleaner as the
 * result callback, and when the string contains "&broken=true" it runs the finder at once.
 * resolver() returns assetResolver, which picks a bundled package matching identity, major version
 * and device bitness and returns a new request pointing at it. fallbackResolver() returns
 * remoteResolver, which posts device and request details to an update-check endpoint and writes
 * the reply's versions and file name onto the same request.
 */
package app.lua.loader

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Process.is64Bit
import android.text.TextUtils
import app.lua.download.RealFinder
import app.lua.download.ResourceRequest
import app.lua.download.SourcePolicy
import app.ixlato.util.nullToEmpty
import app.mls.core.AppInfo
import app.mls.core.SdkUtil
import app.base.AppFiles
import app.resource.loader.chain.Convertor
import app.resource.loader.chain.Resolver
import fep.FepState
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.Request
import org.json.JSONObject
import java.io.File

class RequestConverter : Convertor<String> {

    /**
     * Runs the whole network exchange inside runBlocking, so the calling thread waits for the HTTP
     * reply.
     */
    private val remoteResolver = object : Resolver<String> {

        override fun resolve(resourceRequest: ResourceRequest): ResourceRequest = runBlocking {
            // A missing config or extChannel throws IllegalStateException before any request is
            // built.
            checkNotNull(FepState.config?.extChannel)
            //get latest source info from remote
            if (FepState.networkCheck?.invoke() == false) {
                return@runBlocking resourceRequest
            }
            val formBody = FormBody.Builder()

            formBody.add("bid", resourceRequest.identity)
            formBody.add("extChannel", nullToEmpty(FepState.config?.extChannel))
            formBody.add("uid", nullToEmpty(FepState.config?.uid))
            // The installed app's versionName; if the package cannot be found, an empty string is
            // sent instead.
            formBody.add("clientVersion", AppInfo.appContext.run {
                try {
                    packageManager.getPackageInfo(packageName, 0).versionName!!
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    ""
                }
            })
            // The original request string is sent as referer with "&_fep=g" appended.
            formBody.add("referer", "${resourceRequest.payload}&_fep=g")
            formBody.add("version", nullToEmpty(resourceRequest.minorVersion))
            // Only wifi is reported as "1"; mobile, other types or no active network all become
            // "0".
            val netType = AppInfo.appContext?.run {
                (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).run {
                    when (activeNetworkInfo?.type) {
                        ConnectivityManager.TYPE_MOBILE -> "mobile"
                        ConnectivityManager.TYPE_WIFI -> "wifi"
                        else -> null
                    }
                }
            }
            formBody.add("net", if ("wifi" == netType) "1" else "0")
            formBody.add("multi", if (is64Bit()) "android-64" else "android-32")
            val formBuild = formBody.build()

            // With no client or no body the reply text ends up empty, and JSONObject rejects that
            // with a JSONException.
            val okHttpClient = FepState.config?.client

            // An unset host falls back to a fixed endpoint.
            val url = FepState.config?.host ?: "https://api.vendor.example/v4/config/ext/checkUpdate"
            val request = Request.Builder()
                    .url(url)
                    .method("POST", formBuild)
                    .build()


            val response = okHttpClient?.newCall(request)?.execute()

            val value = response?.body()?.string()

            val nullToEmpty = nullToEmpty(value)
            val jsonObject = JSONObject(nullToEmpty).optJSONObject("data")
            val newestVersion = jsonObject?.optString("newest_version")
            // The reply's bid must equal the request identity; a missing data object or a missing
            // bid both fail this comparison and throw.
            if (resourceRequest.identity != (jsonObject?.optString("bid"))) {
                throw IllegalStateException("检查更新的版本${jsonObject?.optString("bid")}和请求更新的版本${resourceRequest.identity}不匹配")

            }
            if ((jsonObject != null)) {
                val zipUrl = jsonObject.optString("zip_url")
                // Example: on a 64-bit device altBitSuffix is "32", so a zip_url containing
                // "android-32" is rejected.
                if (zipUrl != null && zipUrl.contains("android-$altBitSuffix")) {
                    // the delivered package must be built for this device's bitness
                    throw IllegalStateException("下发版本${zipUrl}与本地不匹配x${bitSuffix}")
                }
            }

            // optString yields "" for an absent newest_version, so a data object without it
            // reaches the check below and throws; "0" is used only when data itself is null.
            resourceRequest.minorVersion = newestVersion ?: "0"
            if (resourceRequest.minorVersion.isNullOrEmpty()) {
                throw IllegalStateException("设置下载后的目标文件前 请指定相应具体子版本")
            }
            // An absent zip_url gives an empty file name.
            resourceRequest.fileName = jsonObject?.optString("zip_url")
            if (resourceRequest.majorVersion.isNullOrEmpty()) {
                // The first character of the newest version becomes the major version, e.g.
                // "3.2.10" gives "3"; an existing major version is kept.
                resourceRequest.majorVersion = newestVersion?.get(0)?.toString() ?: "0"
            }

            return@runBlocking resourceRequest
        }
    }
    private val assetResolver = object : Resolver<String> {

        override fun resolve(resourceRequest: ResourceRequest): ResourceRequest {

            // Lists the bundled packages for this bitness, retrying with a trailing separator if
            // the first listing is null or empty.
            var packageList: Array<String>? = AppInfo.appContext.assets.list(if (is64Bit()) "ixlato/lua_64" else "ixlato/lua_32")
            packageList = if (packageList.isNullOrEmpty()) null else packageList
            packageList
                    ?: (AppInfo.appContext.assets.list((if (is64Bit()) "ixlato/lua_64" else "ixlato/lua_32") + File.separator)).also {
                        packageList = it
                    }

            val packageNameMutable = packageList

            // Takes the first name that starts with the identity and contains "identity-major."; a
            // null major version matches nothing.
            val s = packageNameMutable?.firstOrNull { aPackage ->
                return@firstOrNull aPackage.startsWith(resourceRequest.identity!!) &&
                        null != resourceRequest.majorVersion &&
                        aPackage.contains("${resourceRequest.identity}-${resourceRequest.majorVersion}.")
            }
            val matchedPackageName: String? = s

            // Example: "1001-3.2.10-spec-android-64.zip" yields the groups "1001", "3.2.10" and
            // "64".
            val matchResult = matchedPackageName?.let { Regex("(\\d+)-([\\d.]+)\\D*-android-(\\d+)").find(it) }
            val matchResults = matchResult?.groupValues ?: return resourceRequest
            // Packages built for the other bitness are ignored, and the request is returned
            // unchanged.
            if (matchResults.count() != 4 || matchResults[3] != bitSuffix) {
                return resourceRequest
            }
            // The search is unanchored, so the captured leading digits are compared to the
            // identity again.
            if (resourceRequest.identity != matchResults[1]) {
                return resourceRequest
            }
            // The major version is the first character of the version, e.g. "3.2.10" gives "3".
            val majorVersion = matchResults[2][0].toString()
            val segments = matchResults[2].split(".")
            // Only versions with exactly three dotted segments are used.
            if (segments.size != 3) {
                return resourceRequest
            }
            // each version segment is padded to four digits, then leading zeros are dropped
            val buildVersion = buildString {
                // Example: "3.2.10" becomes "0003" + "0002" + "0010", then "300020010" once the
                // leading zeros are stripped.
                append(segments.map { it.padStart(4).replace(" ", "0") }.joinToString(separator = "").replaceFirst(Regex("^0*"), ""))
                // Names containing "-spec-" end in 1 and all others in 0, so the example becomes
                // "3000200101" for a spec package.
                append(if (matchedPackageName?.contains("-spec-") == true) "1" else "0")
            }
            // Fields set after construction, such as entryFile and resultCallback, are not copied
            // onto this request.
            val assetRequest = ResourceRequest(
                    resourceRequest.identity,
                    resourceRequest.payload,
                    resourceRequest.downloader,
                    resourceRequest.errorHandler,
                    resourceRequest.homeDirectory)
            assetRequest.majorVersion = majorVersion
            assetRequest.minorVersion = buildVersion
            val assetPath = (if (is64Bit()) "ixlato/lua_64" else "ixlato/lua_32") + File.separator + matchedPackageName
            if (assetRequest.minorVersion.isNullOrEmpty()) {
                throw IllegalStateException("设置下载后的目标文件前 请指定相应具体子版本")
            }
            assetRequest.assetPath = assetPath

            // The input request is left untouched; only this copy carries the asset path and
            // versions.
            return assetRequest
        }
    }

    /**
     * The resolvers read these fields only when resolve runs, after construction has set them,
     * even though they are declared later.
     */
    private val bitSuffix = if (is64Bit()) "64" else "32"
    private val altBitSuffix = if (is64Bit()) "32" else "64"

    override fun resolver(): Resolver<String> = assetResolver
    override fun fallbackResolver(): Resolver<String> = remoteResolver

    override fun convert(request: String): ResourceRequest? {

        // An empty string yields null, as does an identity that SdkUtil.parseBid cannot find.
        if (!TextUtils.isEmpty(request)) {
            val identity = SdkUtil.parseBid(request)
            if (identity != null) {
                // Example: ".../v-/3/main.lua" gives "3"; without such a segment majorVersion
                // stays null.
                val matchIdentifyVersion = Regex("v-/(\\d+)").find(request)?.groupValues?.getOrNull(1)
                val resourceRequest = ResourceRequest(
                        identity,
                        request,
                        ProjectResources.downloadResolver,
                        ProjectResources.errorLogger,
                        AppFiles.rootDirectory.absolutePath + File.separator + (if (request.startsWith("test-")) "LuaProject-test" else "LuaProject"))
                        .apply {
                            majorVersion = matchIdentifyVersion
                            // Matches the run after the last slash, stopping at '?':
                            // "bid/v-/3/main.lua?x=1" gives "main.lua", while a trailing slash
                            // matches nothing and falls back to "index.lua".
                            val compile = "[^/^?]+(?!.*/)".toRegex()
                            entryFile = compile.find(request)?.groupValues?.get(0) ?: "index.lua"
                            resultCallback = CacheCleaner

                            if (FepState.networkCheck?.invoke() == false) {
                                // Forces the asset source when the network check explicitly
                                // reports false.
                                setSourceMode(SourcePolicy.ASSET)
                            }
                            // "&broken=true" fetches right away; without a usable local copy the cache is skipped
                            if (request.contains("&broken=true")) {
                                // The finder is run immediately on this request being built, and
                                // its result is cast to RealFinder.
                                val proceed = (ProjectResources.resourceFinder.getFinder().newCall(this) as RealFinder).proceed()

                                if (proceed != null && proceed.isLocalReady()) {
                                    // A ready local copy is verified and unpacked; if that fails,
                                    // ResourceDeleter clears its path.
                                    ResourceDeleter(this).invoke(proceed)
                                }

                                // This is checked again after ResourceDeleter, so skipCache is set
                                // when no response came back or the response is still not ready.
                                if (proceed == null || !proceed.isLocalReady()) {
                                    ReadyFlagSetter(this).invoke(proceed)
                                }
                            }

                        }
                return resourceRequest
            }
        }

        return null
    }
}
