package app.launch.http

import mklib.core.http.DefaultHttpClient

/**
 * The app's HTTP client for the MK kit, used when the config bean gives none.
 */
class AppHttpClient : DefaultHttpClient()
