/*
 * Builds the replacement for a version-directory match by putting /v- before the whole matched
 * text.
 */
package app.lua.loader

internal object VersionPathTransform : (MatchResult) -> CharSequence {

    override fun invoke(it: MatchResult): CharSequence {
        return "/v-" + it.groupValues[0]
    }
}
