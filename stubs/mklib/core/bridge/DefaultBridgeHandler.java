// Stand-in for the MK web SDK's kit-wide bridge handler (mklib): asked for bridge calls that no bridge registered on
// the web view took; the default one takes none. Hosts extend it.
package mklib.core.bridge;

import org.json.JSONObject;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

public class DefaultBridgeHandler {
    /** Return true when the call was handled. */
    public boolean handle(MKWebView webView, String module, String action, JSONObject params) throws Exception {
        return false;
    }
}
