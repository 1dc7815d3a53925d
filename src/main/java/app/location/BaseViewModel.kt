/*
 * Empty ViewModel subclass with no state or behavior of its own.
 */
package app.location

import androidx.lifecycle.ViewModel

class BaseViewModel : ViewModel()
