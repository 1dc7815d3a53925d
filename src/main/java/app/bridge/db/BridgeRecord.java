package app.bridge.db;

/** One page bridge call kept in mk_bridge_stat's bridge_record table; hasUploaded is 0 until it is reported. */
public class BridgeRecord {
    public String key;
    public String bid;
    public String url;
    public String namespace;
    public String method;
    public String params;
    public String result;
    public int hasUploaded;
}
