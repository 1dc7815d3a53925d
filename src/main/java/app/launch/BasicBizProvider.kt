/*
 * Reports a fixed business name to the file-log business base class.
 */
package app.launch

import app.filelog.AbstractBusiness

class BasicBizProvider : AbstractBusiness() {
    override fun getBusinessName() = "momo-basic"
}
