package app.depend.model

/**
 * One widget a page uses: its name, the group that holds it, its folder inside the group's
 * sources and the byte length of its .lua file; path is set once the file is found.
 */
class DepWidget(
    val name: String,
    val group: DepGroup,
    val dir: String?,
    val length: Long,
) {
    var path: String? = null

    override fun toString(): String = "$name@$group"
}
