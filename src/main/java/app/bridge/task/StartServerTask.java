/*
 * Starts a local HTTP server on a background thread and reports its address to the page. The
 * server, its rule, its sign and its running flag live in static fields of LocalServerHost, so
 * every task shares one server. Creation and start happen under a lock on LocalServerHost.class.
 * Each request's bid is then added to the ConnectionRegistry. The page's callback receives either
 * host, port and sign, or an error.
 */
package app.bridge.task;

import android.text.TextUtils;

import com.galravan.mdlog.MDLog;

import app.resource2.ResultJson;
import app.core.web.webcache.ConnectionRegistry;
import app.core.web.webcache.LocalHttpServer;
import app.core.web.webcache.LocalServerHost;
import app.core.web.webcache.LocalServerHost.ServerEnv;
import app.webcache.rule.CompositeRule;
import app.webcache.rule.ForbiddenPathRule;
import app.webcache.rule.SignRule;

import java.io.IOException;
import java.util.UUID;

import org.json.JSONObject;

public class StartServerTask implements Runnable {

  public final BridgeHandler bridge;
  public final JSONObject params;

  public StartServerTask(BridgeHandler bridge, JSONObject params) {
    this.bridge = bridge;
    this.params = params;
  }

  @Override public void run() {
    // A missing or released web view ends the task without any callback.
    if (bridge.webView == null || bridge.webView.isReleased) {
      return;
    }
    String bid = params.optString("bid");
    String envStr = params.optString("env");
    String callback = params.optString("callback");
    // optString yields an empty string for an absent key, so a missing bid is caught here; the
    // error still goes to the callback, which may itself be empty.
    if (TextUtils.isEmpty(bid)) {
      String noEid = ResultJson.create(new String[] { "error" }, new Object[] { "no bid!" }).toString();
      bridge.callJs(callback, noEid);
      return;
    }
    // Any env value other than "development" or "test", including an absent one, selects RELEASE.
    ServerEnv env = ServerEnv.RELEASE;
    if (envStr != null) {
      if ("development".equals(envStr)) {
        env = ServerEnv.DEV;
      } else if ("test".equals(envStr)) {
        env = ServerEnv.TEST;
      }
    }
    // The environment is set on every call, even when the server is already running.
    LocalServerHost.env = env;
    synchronized (LocalServerHost.class) {
      long start = System.currentTimeMillis();

      // init runs before the constructor reads LocalServerHost.context and the rule just assigned.
      if (LocalServerHost.server == null) {
        LocalServerHost.rule = new CompositeRule(
            new ForbiddenPathRule(),
            new SignRule()
        );
        LocalServerHost.init();
        LocalServerHost.server = new LocalHttpServer(LocalServerHost.context, LocalServerHost.rule,
            "127.0.0.2", 7356);
      }
      if (!LocalServerHost.isRunning()) {
        try {
          // If start throws, running stays false and the sign keeps its old value; a later task
          // retries start on the same server object.
          LocalServerHost.server.start();
          // A new sign is generated on each successful start, so only the value from the latest
          // callback matches.
          LocalServerHost.sign = UUID.randomUUID().toString();
          LocalServerHost.running = true;
        } catch (IOException e) {
          MDLog.printErrStackTrace("LOCAL_SERVER_Handler", e);
          LocalServerHost.running = false;
        }
      }

      ConnectionRegistry registry = ConnectionRegistry.getInstance();
      // The registry's own lock guards the bid set, nested inside the class lock.
      synchronized (registry) {
        registry.bids.add(bid);
      }

      MDLog.d("LOCAL_SERVER_Handler", "START SERVER CAST: %d bid: %s",
          System.currentTimeMillis() - start, bid);
    }
    String callbackJson;
    // Running is read again after the lock is released to choose between the address reply and the
    // error reply.
    if (LocalServerHost.isRunning()) {
      callbackJson = ResultJson.create(
          new String[] { "host", "port", "sign" },
          new Object[] { "127.0.0.2", 7356, LocalServerHost.sign }).toString();
    } else {
      callbackJson = ResultJson.create(new String[] { "error" }, new Object[] { "打开失败" }).toString();
    }
    bridge.callJs(callback, callbackJson);
  }
}
