/*
 * Fills the ParamHolder for StatsConfig's registered provider and leaves it unchanged.
 */
package app.stats2

import app.event.ParamHolder

object StatsInitializer : Function1<ParamHolder, Unit>{
    override fun invoke(params: ParamHolder) {
        // 不添加额外的上报参数
    }

}
