/*
 * Declares an empty interface, so implementing it requires no members.
 */
package app.bridge.api

interface BridgeCallback {

}
