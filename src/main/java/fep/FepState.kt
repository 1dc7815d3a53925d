/*
 * Process-wide holder for the network config and an optional network check.
 */
package fep

object FepState {
    var config: FepConfig? = null
    var networkCheck: (() -> Boolean)? = null
}
