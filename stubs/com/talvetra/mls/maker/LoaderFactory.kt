// Stand-in for the MLN Lua engine's page-loader factory (minified e.a.s.j0.g): makes the loader of one page.
package com.talvetra.mls.maker

import androidx.lifecycle.LifecycleOwner
import com.talvetra.mls.InitData

interface LoaderFactory {
    fun createLoader(owner: LifecycleOwner, initData: InitData): PageLoader
}
