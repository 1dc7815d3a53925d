package app.mk.toolbar

/** A page's toolbar style: mode 0 light, 1 dark; colors as "r,g,b[,a]" text, unset when null or empty. */
class ToolbarStyleData(
    val mode: Int,
    val barColor: String?,
    val titleColor: String?,
    val iconColor: String?,
    val menuColor: String?
)
