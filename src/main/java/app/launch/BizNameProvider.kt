/*
 * Reports the business name passed in, or an empty string when that name is null.
 */
package app.launch

import android.annotation.SuppressLint
import app.filelog.AbstractBusiness

class BizNameProvider(private val bizName: String?) : AbstractBusiness() {
    @SuppressLint("WrongConstant")
    override fun getBusinessName() = bizName ?: ""
}
