/*
 * Holds fixed tables of float pairs, with values between 0 and 0.95. Each call to bubblePositions
 * or robePositions rewrites its keys into a shared map and returns that same map. Any change a
 * caller makes to those keys is undone by the next call.
 */
package app.shake.sensor

object ShakeConfig {
	private var curvePoints = mutableMapOf<Int, FloatArray>()
	/**
	 * Nothing in this object fills the size or color maps.
	 */
	internal var bubbleSizes = mutableMapOf<Int, Int>()
	private var altPoints = mutableMapOf<Int, FloatArray>()
	internal var robeSizes = mutableMapOf<Int, Int>()
	internal var robeColors = mutableMapOf<Int, Int>()

	fun bubblePositions(): Map<Int, FloatArray> {
		curvePoints[0] = floatArrayOf(0.20f, 0.00f)
		curvePoints[1] = floatArrayOf(0.56f, 0.04f)
		curvePoints[2] = floatArrayOf(0.85f, 0.13f)
		curvePoints[3] = floatArrayOf(0.00f, 0.30f)
		curvePoints[4] = floatArrayOf(0.34f, 0.32f)
		curvePoints[5] = floatArrayOf(0.71f, 0.26f)
		curvePoints[6] = floatArrayOf(0.08f, 0.65f)
		curvePoints[7] = floatArrayOf(0.20f, 0.64f)
		curvePoints[8] = floatArrayOf(0.68f, 0.58f)
		curvePoints[9] = floatArrayOf(0.46f, 0.74f)
		return curvePoints
	}

	fun robePositions(): Map<Int, FloatArray> {
		altPoints[0] = floatArrayOf(0.22f, 0.30f)
		altPoints[1] = floatArrayOf(0.42f, 0.67f)
		altPoints[2] = floatArrayOf(0.15f, 0.95f)
		return altPoints
	}
}
