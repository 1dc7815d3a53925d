/*
 * Provides a string info value, returning "1" when the given value is null or empty.
 */
package app.launch

import app.util.StringUtils
import app.filelog.CommonInfoProvider

class StringValueSource(private val value: String?) : CommonInfoProvider() {
    override fun getInfo() = if (StringUtils.isNotEmpty(value)) value ?: "1" else "1"
}
