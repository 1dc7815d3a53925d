/*
 * A DefaultSessionStore variant whose isEnabled always reports true.
 */
package app.launch

import mklib.core.defaults.DefaultSessionStore

class AlwaysEnabledPolicy : DefaultSessionStore() {
    override fun isEnabled(): Boolean = true
}
