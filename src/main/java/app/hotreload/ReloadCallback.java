/*
 * Marker interface with no methods; its users cast instances to HotReloadServer.Callback.
 */
package app.hotreload;

public interface ReloadCallback {}
