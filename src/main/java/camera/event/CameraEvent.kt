/*
 * An event made of an integer code and an optional message, defaulting to 0 and null.
 */
package camera.event

class CameraEvent(val code: Int = 0, val msg: String? = null)
