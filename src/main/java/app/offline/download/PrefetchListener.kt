package app.offline.download

import app.fep.FepRequest

/**
 * Hands the mk_config request built for target (null when none was built) to its owner, which sends it.
 */
class PrefetchListener(@JvmField val owner: Owner, @JvmField val target: String) {
    fun interface Owner {
        fun onRequestBuilt(target: String, request: FepRequest?)
    }
}
