/*
 * Proceeds with page requests that have a non-empty basePath. An empty basePath, or any exception
 * from further down the chain, is turned into a page showing the injected empty view with an error
 * title, and tapping that view runs the reload callback.
 */
package app.click

import android.view.View
import app.page.intercept.PageResult
import app.page.intercept.RealChain
import app.page.intercept.RequestInterceptor
import app.mls.MlnServices
import ext.lua.kit.empty.EmptyViewFactory.EmptyContent as EmptyView

class ReloadInterceptor(val reload: () -> Unit) : RequestInterceptor {
    override fun intercept(chain: RequestInterceptor.Chain): PageResult {
        return try {
            chain as RealChain
            // check throws IllegalStateException, which the catch below turns into the error page,
            // so an empty basePath never reaches proceed.
            check(chain.request.basePath.isNotEmpty()) { "文件加载出错" }
            chain.proceed(chain.request)
        } catch (e: Exception) {
            chain as RealChain
            // The empty view that MlnApplication installed; it is both a View and EmptyView.
            val view = MlnServices.emptyView.createView(chain.request.context) as EmptyView
            (view as View).setOnClickListener {
                reload.invoke()
            }
            view.setTitle("加载异常")
            PageResult.Builder()
                .request(chain.request)
                .view(view)
                .build()
        }
    }
}
