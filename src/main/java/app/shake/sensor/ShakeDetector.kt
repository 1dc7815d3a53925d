/*
 * Turns accelerometer readings into shake events. Readings are sampled at most every 100 ms, and
 * the change since the last sample is scaled into a speed. A speed of 1500 or more vibrates the
 * device for 500 ms and calls the listener, and a 2000 ms cooldown keeps one shake from firing
 * repeatedly. Events arrive only once this listener is registered with sensorManager for sensor.
 */
package app.shake.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Vibrator
import app.context.AppContext
import kotlin.math.sqrt

class ShakeDetector(private val shakeEvent: ShakeListener) : SensorEventListener {
	private var lastX: Float = 0f
	private var lastY: Float = 0f
	private var lastZ: Float = 0f
	private var lastUpdateTime: Long = 0
	private val threshold: Int = 1500
	private var lastShakeTime: Long = 0
	private val minInterval: Long = 100
	private var vibrator: Vibrator? = null
	var sensorManager: SensorManager? = null
	var sensor: Sensor? = null

	init {
		vibrator = AppContext.context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
		sensorManager = AppContext.context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
		sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
	}

	override fun onSensorChanged(event: SensorEvent?) {
		if (event == null) return
		val currentTime = System.currentTimeMillis()
		val interval = currentTime - lastUpdateTime
		if (interval < minInterval) return
		lastUpdateTime = currentTime

		val values = event.values
		val x = values[0]
		val y = values[1]
		val z = values[2]
		val deltaX = x - lastX
		val deltaY = y - lastY
		val deltaZ = z - lastZ
		lastX = x
		lastY = y
		lastZ = z

		// For example, a change of length 15 over 100 ms gives 15 / 100 * 10000 = 1500, just
		// enough to trigger. The first sample divides by the time since epoch, so it never
		// triggers.
		val speed = sqrt((deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ).toDouble()) / interval * 10000
		if (speed >= threshold) {
			if (System.currentTimeMillis() - lastShakeTime < 2000) return
			lastShakeTime = System.currentTimeMillis()
			vibrator?.vibrate(500)
			shakeEvent.onShake()
		}
	}

	override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

	interface ShakeListener {

		fun onShake()

	}


}
