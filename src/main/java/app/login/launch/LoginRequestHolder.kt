/*
 * Open, mutable holder for one nullable MKRequest, exposed as a plain Java field.
 */
package app.login.launch

import app.mk.request.MKRequest

open class LoginRequestHolder {
    @JvmField var request: MKRequest? = null
}
