/*
 * Selects which dispatcher table a handler is registered in.
 */
package app.config

enum class ConfigType {
    V1, V2
}
