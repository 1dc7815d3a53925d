/*
 * Abstract base for bridges that a web view calls into: each subclass implements dispatch, which
 * receives a callback key, a function name and JSON parameters. Results go back to the page
 * through the web view's sendCallback under that same key. The key can carry the raw string
 * (callJs) or an object with data, status and message fields. The lifecycle and permission hooks
 * are empty defaults for subclasses to override.
 */
package app.bridge.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.view.ContextThemeWrapper;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

import app.resource2.ResultJson;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseBridge implements MKWebView.Bridge {
  public static final String TAG = "l";
  public MKWebView webView;

  public BaseBridge(MKWebView mkWebView) {
    webView = mkWebView;
  }

  /**
   * Returns null when there is no web view; otherwise unwraps at most one layer of a theme or
   * mutable wrapper, so the result can still be a non-Activity context.
   */
  public Context getActivityContext() {
    if (webView == null) {
      return null;
    }
    Context context = webView.getContext();
    if (!(context instanceof Activity)) {
      if (context instanceof ContextThemeWrapper) {
        context = ((ContextThemeWrapper) context).getBaseContext();
      } else if (context instanceof androidx.appcompat.view.ContextThemeWrapper) {
        context = ((androidx.appcompat.view.ContextThemeWrapper) context).getBaseContext();
      } else if (context instanceof MutableContextWrapper) {
        context = ((MutableContextWrapper) context).getBaseContext();
      }
    }
    return context;
  }

  /**
   * In WebSocketBridge, true means the function name was recognized and false that it was not.
   */
  public abstract boolean dispatch(String key, String bridgeName, JSONObject params) throws Exception;

  public final void callJs(String key, final String data) {
    if (webView != null) {
      webView.sendCallback(key, data);
    }
  }

  /**
   * Unlike the array and object variants, status is passed as a string, and the three values are
   * matched to the keys by position in the parallel arrays.
   */
  public void callbackWithStatus(String key, String data, String message, String status) {
    String ret = ResultJson.create(
        new String[] {
            "data",
            "status",
            "message"
        },
        new String[] { data, status, message  }).toString();
    if (webView != null) {
      webView.sendCallback(key, ret);
    }
  }

  public void callbackArray(String key, JSONArray data, String message, int status) {
    JSONObject json = new JSONObject();
    try {
      json.put("data", data);
      json.put("status", status);
      json.put("message", message);
      String ret = json.toString();
      if (webView != null) {
        webView.sendCallback(key, ret);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void callbackObject(String key, JSONObject data, String message, int status) {
    JSONObject json = new JSONObject();
    try {
      json.put("data", data);
      json.put("status", status);
      json.put("message", message);
      String ret = json.toString();
      if (webView != null) {
        webView.sendCallback(key, ret);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void onCreate() {
  }

  public void onResume() {
  }

  public void onPause() {
  }

  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

  }

  public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    return false;
  }
}
