package app.security.session

/** The session store CoreUtil keeps (CoreUtil.sessionStore); its users set and read it only. */
interface SessionStore
