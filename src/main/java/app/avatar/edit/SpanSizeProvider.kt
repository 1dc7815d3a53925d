package app.avatar.edit

import e.e.a.d

object SpanSizeProvider : (Int) -> d {
    /**
     * Only position 0 is built with 2, 2; every other position uses 1, 1.
     */
    override fun invoke(position: Int): d = when (position) {
        0 -> d(2, 2)
        else -> d(1, 1)
    }
}
