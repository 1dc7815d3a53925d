package app.storage.kv;

/**
 * KV存储上报监听
 */
public interface KvListener {
}
