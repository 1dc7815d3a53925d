package app.supervision

/**
 * Looked up through BeanContainer; told each time the app reads the device model, the OS version
 * or the location, with the values read.
 */
interface SupervisionCallback {

    enum class SupervisionAct {
        ACT_DEVICE, ACT_OS, ACT_LOCATION
    }

    fun onSupervisionAct(action: SupervisionAct, extra: Map<String, String>?)
}
