package app.mk.request

/** A request of the MK kit held for a page (the login page keeps its own in LoginRequestHolder). */
open class MKRequest
