/*
 * Result of the launch chain; launched is set once PushClickInterceptor starts MainActivity.
 */
package app.interceptor.launch

class LaunchResult {
    var launched: Boolean = false
}
