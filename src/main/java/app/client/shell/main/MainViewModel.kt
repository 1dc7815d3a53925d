package app.client.shell.main

import app.base2.BaseViewModel

/**
 * The home screen's view model: MainActivity runs its start-up requests through launchRequest.
 */
class MainViewModel : BaseViewModel()
