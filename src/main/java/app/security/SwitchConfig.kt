/*
 * Supplies the flag that lets SecurityApplication run a SecurityCheck at startup.
 */
package app.security

interface SwitchConfig {
    val isEnabled: Boolean
}
