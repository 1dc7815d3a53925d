/*
 * Hooks the host provides: the HTTP client for downloads and navigation for click actions.
 */
package app.svga.adapter

import okhttp3.OkHttpClient

interface SvgaRouter{
    fun client():OkHttpClient
    fun navigate(key: String?, action: String?)

}
