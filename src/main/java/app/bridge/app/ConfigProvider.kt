/*
 * Supplies three string key/value pairs, and BridgeApplication copies each pair into AuthConfig's
 * matching key and value fields.
 */
package app.bridge.app

interface ConfigProvider {

    val firstParams : Pair<String,String>
    val secondParams : Pair<String,String>
    val thirdParams : Pair<String,String>
}
