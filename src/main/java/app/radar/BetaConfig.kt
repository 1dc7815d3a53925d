/*
 * Supplies the flag RadarApplication passes to RadarConfig as isBetaVersion.
 */
package app.radar

interface BetaConfig {
    val isBeta: Boolean
}
