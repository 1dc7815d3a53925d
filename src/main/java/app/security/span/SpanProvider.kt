/*
 * Declares a source of SpanItem lists and of SpannableStrings built from a string and an index.
 */
package app.security.span

import android.text.SpannableString
import app.security.model.SpanItem

interface SpanProvider {
    fun getSpans(): List<SpanItem>
    fun buildSpan(context: String, index: Int): SpannableString
}
