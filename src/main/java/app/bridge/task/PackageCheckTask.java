/*
 * Runnable that tells page script which apps are installed. For each key of the packages JSON it
 * looks up the nested pkg_android name with PackageManager, records 1 or 0 under that key, and
 * sends the result's JSON text to BridgeHost.callJs under the stored callback name.
 */
package app.bridge.task;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.galravan.mdlog.MDLog;

import app.util.StringUtils;

import java.util.Iterator;

import org.json.JSONObject;

public class PackageCheckTask implements Runnable {

  public final BridgeHost callback;
  public final JSONObject packages;
  public final Context context;
  public final String callbackName;

  public PackageCheckTask(final BridgeHost bridgeHostInterface, final JSONObject params, final Context context, final String callbackMethod) {
    super();
    this.callback = bridgeHostInterface;
    this.packages = params;
    this.context = context;
    this.callbackName = callbackMethod;
  }

  @Override
  public void run() {
    try {
      JSONObject result = new JSONObject();
      Iterator<String> iter = packages.keys();
      while (iter.hasNext()) {
        String key = iter.next();
        JSONObject p = packages.optJSONObject(key);
        // Keys whose value is not a JSON object are skipped and are absent from the result.
        if (p == null)
          continue;
        // 有需要做判断的情况
        boolean exist = false;
        String appID = p.optString("pkg_android");
        // 先判断包名
        if (StringUtils.isNotEmpty(appID)) {
          PackageManager pm = context.getPackageManager();
          try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
              // getPackageInfo throws when the package is not installed, so reaching the next line
              // means it exists.
              pm.getPackageInfo(appID, PackageManager.GET_SIGNING_CERTIFICATES);
            } else {
              pm.getPackageInfo(appID, PackageManager.GET_SIGNATURES);
            }
            exist = true;
          } catch (Throwable ex) {
            MDLog.printErrStackTrace(BaseBridge.TAG, ex);
          }
        }
        // Example: {"a":{"pkg_android":"x.y"}} with x.y not installed yields {"a":0}; an empty
        // pkg_android also gives 0.
        result.put(key, exist ? 1 : 0);
      }
      callback.callJs(callbackName, result.toString());
    } catch (Exception e) {
      MDLog.printErrStackTrace(BaseBridge.TAG, e);
    }
  }
}
