/*
 * Static accessors over one SharedPreferences file that holds AP address lists, the device id,
 * referee update timing and trace report settings. The file is opened once when the class loads,
 * so AppContext must already return a context at that point. Every setter writes with commit,
 * which blocks until the value is stored.
 */
package com.galravan.photon.im;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import app.context.AppContext;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class TracePrefs {
    private static SharedPreferences prefs;

    static {
        // Mode 4 is Context.MODE_MULTI_PROCESS.
        SharedPreferences sharedPreferences = AppContext.getContext().getSharedPreferences("photon_im_pref_c_p", 4);
        prefs = sharedPreferences;
    }

    /**
     * Removing the key makes getApAddressList fall back to an empty list.
     */
    public static void clearApAddressList() {
        prefs.edit().remove("p_ap_address_list").commit();
    }

    public static void clearHwApAddressList() {
        prefs.edit().remove("p_hw_ap_address_list").commit();
    }

    /**
     * Lists are stored as a JSON array of ApAddress.toString values and rebuilt with the ApAddress
     * string constructor, so the two formats must agree. With no stored value, the default []
     * gives an empty list; a JSON error returns the entries parsed before it.
     */
    public static List<ApAddress> getApAddressList() {
        String string = prefs.getString("p_ap_address_list", new JSONArray().toString());
        ArrayList<ApAddress> arrayList = new ArrayList<>();
        try {
            JSONArray jSONArray = new JSONArray(string);
            for (int i = 0; i < jSONArray.length(); i++) {
                arrayList.add(new ApAddress(jSONArray.getString(i)));
            }
            return arrayList;
        } catch (JSONException e) {
            return arrayList;
        }
    }

    public static String getDeviceId() {
        // Returns an empty string when no id has been stored.
        return prefs.getString("p_device_id", "");
    }

    public static List<ApAddress> getHwApAddressList() {
        String string = prefs.getString("p_hw_ap_address_list", new JSONArray().toString());
        ArrayList<ApAddress> arrayList = new ArrayList<>();
        try {
            JSONArray jSONArray = new JSONArray(string);
            for (int i = 0; i < jSONArray.length(); i++) {
                arrayList.add(new ApAddress(jSONArray.getString(i)));
            }
            return arrayList;
        } catch (JSONException e) {
            return arrayList;
        }
    }

    public static long getRefereeLastUpdateTime() {
        return prefs.getLong("p_referee_last_update_time", 0L);
    }

    public static long getRefereeUpdateInterval() {
        // Defaults to 86400 when never set.
        return prefs.getLong("p_referee_update_interval", 86400L);
    }

    public static long getTraceLastReportTime() {
        // Returns 0 until setLastTraceReportTime has run.
        return prefs.getLong("p_trace_last_report_time", 0L);
    }

    public static int getTraceReportInterval(int defaultInterval) {
        return prefs.getInt("p_trace_report_interval", defaultInterval);
    }

    /**
     * Tracing is active if the full trace flag is on. Otherwise both the stored error flag and
     * BaseConfigReporter.errorReportEnabled must be true. For example, full flag false, error flag
     * true and errorReportEnabled false gives false.
     */
    public static boolean isTraceReportActive() {
        if (prefs.getBoolean("p_trace_report_enable", false)) {
            return true;
        }
        return prefs.getBoolean("p_trace_report_error_enable", false) && BaseConfigReporter.errorReportEnabled;
    }

    /**
     * Replaces the whole stored list; an empty list stores [], which reads back as empty.
     */
    public static void setApAddressList(List<ApAddress> list) {
        JSONArray jSONArray = new JSONArray();
        for (ApAddress apAddress : list) {
            jSONArray.put(apAddress.toString());
        }
        prefs.edit().putString("p_ap_address_list", jSONArray.toString()).commit();
    }

    @SuppressLint({"ApplySharedPref"})
    public static void setDeviceId(String deviceId) {
        prefs.edit().putString("p_device_id", deviceId).commit();
    }

    /**
     * Same encoding as setApAddressList, under the hw key, so the two lists never overwrite each
     * other.
     */
    public static void setHwApAddressList(List<ApAddress> list) {
        JSONArray jSONArray = new JSONArray();
        for (ApAddress apAddress : list) {
            jSONArray.put(apAddress.toString());
        }
        prefs.edit().putString("p_hw_ap_address_list", jSONArray.toString()).commit();
    }

    public static void setLastTraceReportTime(long time) {
        prefs.edit().putLong("p_trace_last_report_time", time).commit();
    }

    public static void setTraceReportEnable(boolean enable) {
        prefs.edit().putBoolean("p_trace_report_enable", enable).commit();
    }

    public static void setTraceReportErrorEnable(boolean enable) {
        prefs.edit().putBoolean("p_trace_report_error_enable", enable).commit();
    }

    public static void setTraceReportInterval(int interval) {
        prefs.edit().putInt("p_trace_report_interval", interval).commit();
    }
}
