/*
 * Success callback for deletion that reports true whatever value arrives, including null.
 */
package app.profile.avatar.api

class OnDeleteResult(private val onResult: (Boolean) -> Unit) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        onResult(true)
    }
}
