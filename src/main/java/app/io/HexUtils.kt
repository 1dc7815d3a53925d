package app.io

/** Lower-case hex digits, for writing a digest as text (two digits per byte). */
object HexUtils {
    @JvmField
    val DIGITS = "0123456789abcdef".toCharArray()
}
