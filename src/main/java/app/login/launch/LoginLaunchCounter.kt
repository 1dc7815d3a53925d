/*
 * Holds an atomic reference count, an atomic cancelled flag and a fixed limit of Int.MAX_VALUE.
 */
package app.login.launch

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class LoginLaunchCounter {
    @JvmField val refCount = AtomicInteger()
    @JvmField val cancelled = AtomicBoolean(false)
    @JvmField val limit = Int.MAX_VALUE
}
