/*
 * Builds and caches two user-agent strings. The static initializer reads the app's version code
 * once; getUserAgent, under the class lock, returns the cached HTTP string if set, otherwise
 * builds it from app and device details and, in the same pass, fills webViewUserAgent, which adds
 * network type, app id and status bar height. Only the HTTP string is returned.
 */
package app.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.galravan.mdlog.MDLog;

import app.base.DataLinkUtils;
import app.util.StringUtils;
import app.context.AppContext;
import app.resource2.DeviceInfoUtils;
import app.ui.util.StatusBarUtils;

import java.net.URLEncoder;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class UserAgent {

  public static final UserAgent instance = null;
  /**
   * Written by getUserAgent along with cachedUserAgent; volatile so readers outside the class lock
   * see the finished string.
   */
  public static volatile String webViewUserAgent;
  public static volatile String cachedUserAgent;
  /**
   * Filled by the static initializer; it stays "0" when the package lookup fails, because version
   * starts at 0.
   */
  public static String versionCode = "";

  static {
    Context context = AppContext.context;
    Intrinsics.checkNotNullExpressionValue(context, "AppContext.getContext()");
    Intrinsics.checkNotNullParameter(context, "mContext");
    long version = 0;
    try {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      if (packageInfo != null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
          version = packageInfo.getLongVersionCode();
        } else {
          version = packageInfo.versionCode;
        }
      }
    } catch (Throwable throwable) {
      MDLog.printErrStackTrace("getName", throwable);
    }
    versionCode = String.valueOf(version);
  }

  public static final String getUserAgent(String appId) {
    String uniqueId;
    int netType;
    synchronized (UserAgent.class) {
      // Once cachedUserAgent is non-empty every call returns it unchanged, so the appId of the
      // first building call stays in both strings.
      if (StringUtils.isNotEmpty(cachedUserAgent)) {
        String cached = cachedUserAgent;
        if (cached == null) {
          Intrinsics.throwNpe();
          throw null;
        }
        uniqueId = cached;
      } else {
        String appName;
        Context context = AppContext.context;
        Intrinsics.checkNotNullExpressionValue(context, "AppContext.getContext()");
        Intrinsics.checkNotNullParameter(context, "context");
        try {
          PackageManager packageManager = context.getPackageManager();
          PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
          appName = packageInfo.versionName;
          Intrinsics.checkNotNullExpressionValue(appName, "context.packageManager.g\u2026ckageName, 0).versionName");
        } catch (Throwable throwable) {
          appName = "";
          MDLog.printErrStackTrace("getName", throwable);
        }
        String osVersion = DeviceInfoUtils.getOsVersion();
        String deviceName = DeviceInfoUtils.getDeviceModel();
        String manu;
        if (TextUtils.isEmpty(null)) {
          manu = Build.MANUFACTURER;
          // A blank manufacturer gets a placeholder; a name with non-ASCII characters is
          // URL-encoded as UTF-8, with a fixed word if encoding fails.
          if (TextUtils.isEmpty(manu)) {
            manu = "unknow manufacturer";
          }
          Intrinsics.checkNotNullParameter(manu, "manu");
          if (DeviceInfoUtils.hasNonAscii(manu)) {
            try {
              manu = URLEncoder.encode(manu, "UTF-8");
            } catch (Exception e) {
              manu = "acme";
            }
          }
        } else {
          manu = null;
        }
        String language = Locale.getDefault().getLanguage();
        boolean hasLBS = false;
        try {
          // Loading this class succeeds only where the maps library is present; the outcome
          // becomes the Gapps 1 or 0 flag.
          Class.forName("com.google.android.maps.MapActivity");
          hasLBS = true;
        } catch (Throwable ignored) {
        }
        String gSupport = hasLBS ? "1" : "0";
        // Example: appId A, name 2.1, code 42, model M, OS 13, language en, no maps class, maker X
        // give A/2.1 Android/42 (M; Android 13; Gapps 0; en; 0; X).
        cachedUserAgent = appId + "/" + appName + " Android/" + versionCode + " (" + deviceName + "; Android " + osVersion + "; Gapps " + gSupport + "; " + language + "; 0; " + manu + ")";
        Uri dataLinkUri = DataLinkUtils.PREFERRED_APN_URI;
        // 1 = wifi, 2..5 = mobile generation (2G, 3G, 4G, 5G), -1 = none or unknown
        netType = 1;
        Context networkContext = AppContext.context;
        if (networkContext != null) {
          NetworkInfo activeNetworkInfo = ((ConnectivityManager) networkContext.getSystemService("connectivity"))
              .getActiveNetworkInfo();
          if (activeNetworkInfo != null) {
            // Type 1 keeps the initial 1; type 0 maps its subtype below; any other type, no active
            // network or no context gives -1.
            if (activeNetworkInfo.getType() != 1) {
              if (activeNetworkInfo.getType() == 0) {
                int subtype = activeNetworkInfo.getSubtype();
                // Subtype 20 is checked before the switch and gives 5; unlisted subtypes fall to
                // -1.
                if (subtype == 20) {
                  netType = 5;
                } else {
                  switch (subtype) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                      netType = 2;
                      break;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                      netType = 3;
                      break;
                    case 13:
                      netType = 4;
                      break;
                    default:
                      netType = -1;
                      break;
                  }
                }
              } else {
                netType = -1;
              }
            }
          } else {
            netType = -1;
          }
        } else {
          netType = -1;
        }
        // This string is rebuilt only on this path, so its netType and status bar height are those
        // seen when the cache was first filled.
        webViewUserAgent = "momoKit/" + "1.0.0" + " momoWebView/" + appName + " android/" + versionCode + '(' + deviceName + ";android " + osVersion + ';' + language + ';' + manu + ";1;netType/" + netType + ";appId/" + (appId == null ? "" : appId) + ";statusBar/" + StatusBarUtils.getStatusBarHeight(AppContext.context) + ')';
        uniqueId = cachedUserAgent;
        if (uniqueId == null) {
          Intrinsics.throwNpe();
          throw null;
        }
      }
      // Returning inside the synchronized block means concurrent first calls build the strings
      // once and the rest get the cached value.
      return uniqueId;
    }
  }
}
