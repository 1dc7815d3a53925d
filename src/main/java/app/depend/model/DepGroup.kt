package app.depend.model

/**
 * One package of Lua widgets that pages depend on: its name, bid, version and download url, and
 * where it lies once found.
 */
class DepGroup(
    val name: String,
    val bid: String,
    val version: String,
    val url: String,
) {
    var path: String? = null

    override fun toString(): String = "$name-$bid-$version"
}
