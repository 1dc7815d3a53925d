/*
 * Puts a handler into one of two dispatcher tables chosen by its type, and logs a failed insertion
 * instead of throwing.
 */
package app.config

import com.galravan.mdlog.MDLog

class ConfigRegistry {
    fun register(handler: ConfigHandler) {
        when (handler.type) {
            ConfigType.V1 -> {
                try {
                    AppConfigDispatcher.handlersByKey[handler.getKey()] = handler
                } catch (e: Exception) {
                    MDLog.e("AppConfig", "Register config failed")
                }
            }

            ConfigType.V2 -> {
                try {
                    // Only the keys in this table are later requested as marks by
                    // ConfigTaskV2.startPostNoThread.
                    AppConfigDispatcher.configHandlers[handler.getKey()] = handler
                } catch (e: Exception) {
                    MDLog.e("AppConfig", "Register config failed")
                }
            }
        }
    }
}
