/*
 * Requests "ipInfo" when run in the background and reads the reply's "data" field as a nested JSON
 * string. It copies city, province, isp and ip into a new IpInfo and publishes that object as
 * VodLogReporter.ipInfo.
 */
package app.player;

import android.text.TextUtils;

import com.galravan.mdlog.MDLog;

import org.json.JSONObject;

import app.useragent.UserAgentProvider;
import player.config.IpInfo;
import player.log.VodLogReporter;

public final class IpInfoTask implements Runnable {
    public IpInfoTask(EmptyListener listener) {
    }

    @Override
    public final void run() {
        try {
            String ipInfo = new UserAgentProvider().request("ipInfo", null);
            String data = new JSONObject(ipInfo).optString("data");
            MDLog.i("CosmosPlayer", "player ip info is : " + data);
            // An empty or missing "data" leaves the current VodLogReporter.ipInfo untouched.
            if (!TextUtils.isEmpty(data)) {
                IpInfo info = new IpInfo();

                if (!TextUtils.isEmpty(data)) {
                    // Fields absent from valid JSON become empty strings; if the nested JSON fails
                    // to parse, the error is logged and the IpInfo is still published with its
                    // fields unset.
                    try {
                        JSONObject json = new JSONObject(data);
                        info.city = json.optString("city", "");
                        info.province = json.optString("province", "");
                        info.isp = json.optString("isp", "");
                        info.ip = json.optString("ip", "");
                    } catch (Exception e) {
                        MDLog.printErrStackTrace("CosmosPlayer", e);
                    }
                }

                synchronized (VodLogReporter.class) {
                    VodLogReporter.ipInfo = info;
                }
            }

        } catch (Exception e) {
            MDLog.printErrStackTrace("CosmosPlayer", e);
        }

    }
}
