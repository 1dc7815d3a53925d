/*
 * Holds one host's resolved addresses together with its etag, ttl and query time, and converts the
 * record to and from a JSON string for persistent storage; toJson and fromJson use the same key
 * names, so a string written by one can be read back by the other.
 */
package httpdns.cache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主机记录
 */
public class HostRecord {
  /** 域名 */
  public String host;

  /** ip列表 */
  public List<String> ips;

  /** etag */
  public String etag;

  /** ttl记录 */
  public int ttl;

  /** 最近一次的httpdns查询时间戳(秒) */
  public long queryTime;

  public HostRecord() {}

  public String toJson() {
    try {
      JSONArray ips = new JSONArray();
      // ips must be non-null here, because only JSONException is caught below.
      for (String ip : this.ips) {
        ips.put(ip);
      }
      JSONObject record = new JSONObject();
      record.put("domain", this.host);
      record.put("", ips);
      record.put("etag", etag);
      record.put("ttl", ttl);
      record.put("", queryTime);

      return record.toString();

    } catch (JSONException e) {
      return "";
    }
  }

  /**
   * Fills this instance in place and returns it; any parse failure, such as a missing required key
   * or a non-numeric ttl, returns null, and fields may already be partly set.
   */
  public HostRecord fromJson(String jsonStr) {
    try {
      JSONObject jsonObject = new JSONObject(jsonStr);
      host = jsonObject.getString("domain");
      JSONArray ipsJson = jsonObject.getJSONArray("");
      List<String> ips = new ArrayList<>();
      for (int i = 0; i < ipsJson.length(); i++) {
        ips.add(ipsJson.getString((i)));
      }
      this.ips = ips;
      // etag is optional (optString gives an empty string when it is absent), while every other
      // key is required.
      this.etag = jsonObject.optString("etag");
      ttl = jsonObject.getInt("ttl");
      queryTime = jsonObject.getLong("");
      return this;
    } catch (Exception e) {
      return null;
    }
  }
}
