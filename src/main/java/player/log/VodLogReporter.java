/*
 * Builds and writes a "vodPullInit" log record when an HTTP or HTTPS video is initialised, gated
 * by two static switches that must both be true. The record holds the URL, its extension, host and
 * network type. When known, it also holds the cached IP info that NetworkChangeReceiver clears and
 * refreshes; the class lock guards that shared field.
 */
package player.log;

import android.net.Uri;

import com.galravan.mdlog.MDLog;
import com.mm.mmfile.MMFileHelper;

import app.video.common.NetworkUtil;
import player.config.IpInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class VodLogReporter {

    public static boolean reportEnabled = true;

    public static boolean enabled = false;

    public static IpInfo ipInfo;

    public static void reportVodInit(Uri _uri) {
        if (!enabled || !reportEnabled || !isHttpUri(_uri)) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("player_log_type", "vodPullInit");
            String uriStr = _uri.toString();
            object.put("url", uriStr);
            String fileExt = uriStr.substring(uriStr.lastIndexOf(".") + 1);
            object.put("videoType", fileExt);
            object.put("cdn_domain", _uri.getHost());
            object.put("network_type", NetworkUtil.getNetworkType());
            object.put("perfStatType", 9);
            appendIpInfo(object);
            String val = object.toString();
            // Reading the flag runs the static initializer that installs MMFile.
            int initFlag = MMFileInitializer.INIT_FLAG;
            MMFileHelper.write("mmvideo_sdk", val);
            MDLog.d("CosmosPlayer", val);
        } catch (Exception e) {
            // Any failure while building or writing the record is logged, and nothing is thrown to
            // the caller.
            MDLog.printErrStackTrace("CosmosPlayer", e);
        }
    }

    public static synchronized void appendIpInfo(JSONObject object) throws JSONException {
        // Without IP info, the four location keys are omitted from the record.
        if (ipInfo != null) {
            object.put("city", ipInfo.city);
            object.put("ip", ipInfo.ip);
            object.put("isp", ipInfo.isp);
            object.put("province", ipInfo.province);
        }
    }

    public static boolean isHttpUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        // The scheme compare ignores case, so "HTTPS" also passes.
        return "http".equalsIgnoreCase(uri.getScheme())
                || "https".equalsIgnoreCase(uri.getScheme());
    }
}
