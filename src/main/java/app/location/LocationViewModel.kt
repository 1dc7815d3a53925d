package app.location

import app.base.ViewModel

class LocationViewModel : ViewModel()
