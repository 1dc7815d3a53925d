package app.location

import app.base.ViewModel

class BaseViewModel : ViewModel()
