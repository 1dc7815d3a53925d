package app.net

import okhttp3.EventListener

/**
 * The event listener of the API client's connections; it keeps OkHttp's defaults.
 */
class ConnectionPolicy : EventListener()
