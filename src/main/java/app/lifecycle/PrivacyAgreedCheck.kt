/*
 * Exposes UserSession's privacy-agreement state as a callable that returns a Boolean.
 */
package app.lifecycle

import app.session2.UserSession

object PrivacyAgreedCheck : Function0<Boolean> {
    override fun invoke(): Boolean {
        return UserSession.isPrivacyAgreed()
    }
}
