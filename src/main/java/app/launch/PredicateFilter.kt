/*
 * Retry policy applying an optional string predicate; without one, every string matches.
 */
package app.launch

import mklib.core.retry.RetryPolicyBase

/**
 * 按传入的判断函数过滤，未设置时默认通过
 */
class PredicateFilter(private val predicate: ((String) -> Boolean)?) : RetryPolicyBase() {
    override fun enabledByDefault(): Boolean = true

    override fun matches(s: String): Boolean =
        predicate?.invoke(s) ?: true
}
