/*
 * Error carrying a message, a numeric code and an optional payload.
 */
package app.net

class ApiException(
    val errorMessage: String,
    val errorCode: Int,
    var data: Any? = null
) : Throwable() {

}
