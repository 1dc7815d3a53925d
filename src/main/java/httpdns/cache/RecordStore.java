/*
 * Keeps host records in a process-wide map backed by the SharedPreferences from PrefsHolder, keyed
 * by host name. getRecord falls back to stored JSON on a memory miss and caches what it parses.
 * saveRecord updates memory and, unless the first IP matches one of IpPatterns.patterns, writes
 * the JSON to storage. Every method synchronizes on the class, which CacheAwareDns also locks.
 */
package httpdns.cache;

import android.content.SharedPreferences;
import android.text.TextUtils;

import httpdns.util.IpPatterns;
import httpdns.util.PrefsHolder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * httpdns记录
 */
public class RecordStore {

  /**
   * 域名 -> 记录
   */
  public static final Map<String, HostRecord> records = new HashMap<>();

  /**
   * 获取记录
   *
   * @param host 主机地址
   * @return 如果有记录则为对应的记录，否则null
   */
  synchronized public static HostRecord getRecord(String host) {
    // A memory hit returns at once without reading storage; if PrefsHolder.prefs is unset, the
    // exception is swallowed and the lookup returns null.
    HostRecord record = records.get(host);
    if (record == null) {
      String jsonString = "";
      try {
        jsonString = PrefsHolder.prefs.getString(host, "");
      } catch (Exception ignored) {
      }

      if (!TextUtils.isEmpty(jsonString)) {
        HostRecord parsed = new HostRecord().fromJson(jsonString);
        record = parsed;
        if (parsed != null) {
          // Cached under the host stored inside the JSON, which matches the key that saveRecord
          // writes under.
          records.put(parsed.host, parsed);
        }
      }
    }
    return record;
  }

  synchronized public static void saveRecord(HostRecord record) {
    records.put(record.host, record);


    boolean nginxIp = false;
    try {
      for (Pattern pattern : IpPatterns.patterns) {
        // Only the first IP is tested, and a null or empty list never matches.
        if (record.ips != null && record.ips.size() > 0 && pattern.matcher(record.ips.get(0)).find()) {
          nginxIp = true;
          break;
        }
      }
    } catch (Exception ignored) {
    }
    if (nginxIp) {
      // first ip matches a pattern: use the host itself and keep the record out of storage
      record.ttl = 30;
      // The record object itself is changed, so any caller holding it sees ttl 30 and an immutable
      // single-entry list.
      record.ips = Collections.singletonList(record.host);
    } else {
      String key = record.host;
      String value = record.toJson();
      try {
        SharedPreferences.Editor edit = PrefsHolder.prefs.edit();
        edit.putString(key, value);
        // commit writes synchronously on the calling thread while the class lock is held.
        edit.commit();
      } catch (Throwable ignored) {
      }
    }
  }

  /**
   * 刷新记录
   *
   * @param host 主机地址
   */
  synchronized public static void refreshRecord(String host) {
    HostRecord record = getRecord(host);
    if (record != null) {
      // Stamps the time in seconds to match queryTime's unit, then persists the record through
      // saveRecord.
      record.queryTime = System.currentTimeMillis() / 1000;
      saveRecord(record);
    }
  }
}
