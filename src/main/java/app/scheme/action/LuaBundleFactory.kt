/*
 * Builds the launch Bundle for the Lua page activities from a goto request. It reads url from the
 * param JSON, maps it to a script file name, checks the script's required version, and stores an
 * InitData under __INIT_DATA. The whole param map goes into the router params as yo_lua_params,
 * plus bid when the parsed script URI carries one. A missing url, unparsable JSON or a required
 * version above 43 throws, so callers must handle the exception.
 */
package app.scheme.action

import android.os.Bundle
import android.text.TextUtils
import app.processing.GotoException
import app.mls.core.KeyValueList
import app.mls.core.LuaScriptSource
import app.routing.GotoRequest
import app.toast.ToastHelper
import com.google.gson.Gson
import com.talvetra.mls.InitData
import java.util.regex.Pattern

object LuaBundleFactory {
    fun createLuaBundle(params: GotoRequest): Bundle {
        val ret = Bundle()
        val spRouterParams = HashMap<String, Any?>()
        var fileName: String? = null
        try {
            val paramMap = Gson().fromJson(
                params.params["param"],
                HashMap::class.java
            ) as HashMap<String, Any?>
            // A missing url throws GotoException; the catch below rethrows any failure unchanged.
            fileName = paramMap["url"]?.toString() ?: throw GotoException()
            if (fileName.endsWith(".mua")) {
                // Example: page.mua becomes pageMua.lua; replace changes every occurrence of .mua,
                // not only the ending.
                fileName = fileName.replace(".mua", "Mua.lua")
            }
            spRouterParams["yo_lua_params"] = paramMap
        } catch (ex: Throwable) {
            throw ex
        }
        var parsed: KeyValueList? = null
        if (fileName != null) {
            val uri: LuaScriptSource = LuaScriptSource(fileName, false)
            parsed = uri.parsedUri
        }
        if (parsed != null) {
            val retBundle = parsed.get("bid")
            if (retBundle != null) {
                spRouterParams["bid"] = retBundle
            }
        }
        if (parsed != null) {
            // Example: a required version of 44 posts the upgrade toast and throws, while 43, or
            // any value of 0 or less, passes.
            if (parsed.requiredVersion() > 0) {
                // 43：当前支持的最高版本
                if (43 < parsed.requiredVersion()) {
                    ToastHelper.postText("当前版本不支持此功能，请检查升级", 0)
                    throw GotoException()
                }
            }
        }
        if (!TextUtils.isEmpty(fileName)) {
            if (fileName!!.contains("LuaHotReload")) {
                // Example: a?bid=12&x=1 becomes a?x=1. A bid pair is removed only when & follows
                // it, so one at the very end stays.
                val p = Pattern.compile("(_bid|bid)=(\\w+)&")
                fileName = p.matcher(fileName).replaceAll("")
            }
        }
        val data = InitData(fileName!!)
        data.routerParams = spRouterParams
        ret.putParcelable("__INIT_DATA", data)
        return ret
    }
}
