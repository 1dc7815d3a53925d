/*
 * A view model type for shake that adds nothing beyond BaseViewModel.
 */
package app.shake.api

import app.base2.BaseViewModel

class ShakeViewModel : BaseViewModel() {


}
