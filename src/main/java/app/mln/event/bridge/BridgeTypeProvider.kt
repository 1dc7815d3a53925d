package app.mln.event.bridge

/**
 * A screen that says which kind of bridge (native, Lua, web) it is.
 */
interface BridgeTypeProvider {
    fun getBridgeType(): String
}
