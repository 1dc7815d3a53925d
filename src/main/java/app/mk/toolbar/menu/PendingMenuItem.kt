package app.mk.toolbar.menu

/** One more entry a page gives its toolbar button; the toolbar keeps them as given. */
class PendingMenuItem
