/*
 * Declares an empty interface in the span package for types to implement.
 */
package app.security.span

interface SpanMarker {
    // 无需实现任何方法，仅作为标记
}
