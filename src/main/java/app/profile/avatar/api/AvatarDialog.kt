/*
 * Empty subclass of BaseViewModel; it declares no members of its own.
 */
package app.profile.avatar.api

import app.base2.BaseViewModel

class AvatarDialog : BaseViewModel()
