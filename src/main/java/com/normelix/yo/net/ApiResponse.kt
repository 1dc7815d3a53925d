package com.normelix.yo.net

/**
 * The backend's answer envelope: errcode 0 (or 200) is success, errmsg says what failed, and data
 * carries the payload. Gson fills it from the JSON fields of the same names.
 */
class ApiResponse<T> {
    val errcode: Int = 0
    val errmsg: String = ""
    private val data: T? = null

    fun data(): T? = data

    /** The payload alone, handed on with an ApiException when errcode is an error. */
    fun onlyGetData(): Any? = data
}
