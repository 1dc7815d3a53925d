/*
 * Empty ViewModel extending the imported app.base2 BaseViewModel, not the same-package one.
 */
package app.location

import app.base2.BaseViewModel

class LocationViewModel : BaseViewModel()
