package app.launch

/**
 * The cookie store the app hands to the MK kit at setup.
 */
class CookieStore
