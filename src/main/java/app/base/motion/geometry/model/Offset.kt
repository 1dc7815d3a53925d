package app.base.motion.geometry.model

/** A shift on screen, in pixels. */
data class Offset(val x: Float, val y: Float)
