/*
 * Implements KvListener while declaring no members of its own.
 */
package app.webview.config;

import app.storage.kv.KvListener;

public class WebCacheListener implements KvListener {

}
