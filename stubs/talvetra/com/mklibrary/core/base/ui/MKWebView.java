// Stand-in for the MK web SDK's web container view: a plain WebView that keeps the JS bridges registered on it,
// dispatches bridge calls to them (then to the kit's bridge handler), and answers the page through JS callbacks and
// events. It loads what it is given and fetches nothing else.
package talvetra.com.mklibrary.core.base.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.MutableContextWrapper;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import mklib.core.bridge.BridgeHandlerManager;
import mklib.core.bridge.DefaultBridgeHandler;
import talvetra.com.mklibrary.globalevent.MKEventManager;

public class MKWebView extends WebView implements MKEventManager.EventListener {
    /** The env under which the container takes global events for its page. */
    public static final String EVENT_ENV = "mk";
    /** The name the page calls the container's bridge entry under. */
    public static final String JS_BRIDGE_NAME = "mk_bridge";

    /** One JS bridge module: returns true when it handled the call. */
    public interface Bridge {
        boolean dispatch(String module, String action, JSONObject params) throws Exception;
    }

    public volatile boolean isReleased;
    public volatile boolean destroyed;
    private final Map<String, Bridge> bridges = new LinkedHashMap<>();

    public MKWebView(Context context) {
        super(context);
        init();
    }

    public MKWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsEntry(), JS_BRIDGE_NAME);
        MKEventManager.getInstance().register(this, EVENT_ENV);
    }

    public void registerBridge(String module, Bridge bridge) {
        synchronized (bridges) {
            bridges.put(module, bridge);
        }
    }

    public Bridge getBridge(String module) {
        synchronized (bridges) {
            return bridges.get(module);
        }
    }

    /**
     * Runs one bridge call from the page: the bridge registered for the module first, then the kit's bridge handler.
     * Returns false when nobody handled it or the view is released.
     */
    public boolean callBridge(String module, String action, JSONObject params) throws Exception {
        if (isReleased) {
            return false;
        }
        Bridge bridge = getBridge(module);
        if (bridge != null && bridge.dispatch(module, action, params)) {
            return true;
        }
        BridgeHandlerManager manager = BridgeHandlerManager.instance;
        DefaultBridgeHandler handler = manager != null ? manager.handler : null;
        return handler != null && handler.handle(this, module, action, params);
    }

    /** Calls the page's callback function named key with data as its one string argument. */
    public void sendCallback(String key, String data) {
        if (isReleased || TextUtils.isEmpty(key)) {
            return;
        }
        runScript(key + "(" + JSONObject.quote(data == null ? "" : data) + ")");
    }

    /**
     * Fires a DOM event named event on the page's window, with data as its detail. A non-empty url limits it to the
     * page loaded from that url.
     */
    public void dispatchEvent(String event, String data, String url) {
        if (isReleased || TextUtils.isEmpty(event)) {
            return;
        }
        if (!TextUtils.isEmpty(url) && !url.equals(getUrl())) {
            return;
        }
        runScript("window.dispatchEvent(new CustomEvent(" + JSONObject.quote(event) + ",{detail:"
                + JSONObject.quote(data == null ? "" : data) + "}))");
    }

    @Override
    public void onGlobalEventReceived(MKEventManager.Event event) {
        JSONObject message = event.message != null ? new JSONObject(event.message) : new JSONObject();
        dispatchEvent(event.name, message.toString(), null);
    }

    private void runScript(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (!destroyed) {
                evaluateJavascript(script, null);
            }
        } else {
            // The main looper, not post(): a view that is not attached to a window runs posts only once attached.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    runScript(script);
                }
            });
        }
    }

    public void setWebUserAgent(String userAgent) {
        getSettings().setUserAgentString(userAgent);
    }

    /** The context the view works for: the base of the MutableContextWrapper a pooled view is created with. */
    public Context getRealContext() {
        Context context = getContext();
        if (context instanceof MutableContextWrapper) {
            return ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /** The business id of the page: its url's "_bid" parameter. */
    public String getBid() {
        String url = getUrl();
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return Uri.parse(url).getQueryParameter("_bid");
    }

    /** Drops the bridges and the event registration, then destroys the view. */
    public void release() {
        if (isReleased) {
            return;
        }
        isReleased = true;
        synchronized (bridges) {
            bridges.clear();
        }
        stopLoading();
        if (!destroyed) {
            destroyWebView();
        }
    }

    public void destroyWebView() {
        destroyed = true;
        MKEventManager.getInstance().unregister(this);
        removeJavascriptInterface(JS_BRIDGE_NAME);
        destroy();
    }

    /** The page's entry: mk_bridge.call(module, action, paramsJson), run on the main thread. */
    public final class JsEntry {
        @JavascriptInterface
        public void call(final String module, final String action, final String params) {
            post(new Runnable() {
                @Override
                public void run() {
                    try {
                        callBridge(module, action, TextUtils.isEmpty(params) ? new JSONObject() : new JSONObject(params));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
