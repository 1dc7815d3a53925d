package app.mk.toolbar

import app.mk.toolbar.menu.PendingMenuItem

/** A page's toolbar button: shown with label unless hidden; title names the page callback its click calls. */
class ToolbarButtonData(
    val hidden: Boolean,
    val label: String?,
    val title: String?,
    val pendingItems: ArrayList<PendingMenuItem?>?
)
