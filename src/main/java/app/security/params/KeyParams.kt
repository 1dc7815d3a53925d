package app.security.params

/**
 * The numbers of CoreUtil.encryptModulus (base^exponent mod modulus), as decimal strings. The
 * first commit does not hold the key material: they stay blank.
 */
object KeyParams {
    @JvmField
    var base: String = ""
    @JvmField
    var exponent: String = ""
    @JvmField
    var modulus: String = ""
}
