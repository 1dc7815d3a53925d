// Stand-in for the MLN Lua engine's bundle result (com.talvetra.mls.maker.BundleResult): the page bundle a loader
// found, or the error that ended its loading.
package com.talvetra.mls.maker

import app.data.BundleData
import app.mls.core.LuaEventSource

class BundleResult private constructor(val bundle: BundleData?, val error: LuaEventSource?) {
    companion object {
        @JvmStatic
        fun success(bundle: BundleData): BundleResult = BundleResult(bundle, null)

        @JvmStatic
        fun failure(error: LuaEventSource): BundleResult = BundleResult(null, error)
    }
}
