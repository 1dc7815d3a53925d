/*
 * A feed view model that adds nothing to BaseViewModel.
 */
package app.feed.viewmodel

import app.base2.BaseViewModel

class FeedViewModel : BaseViewModel()
