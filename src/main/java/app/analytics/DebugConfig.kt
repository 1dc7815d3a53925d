/*
 * Supplies the one flag AnalyticsApplication uses for both GrowingIO test and debug mode.
 */
package app.analytics

interface DebugConfig {
    val isDebug: Boolean
}
