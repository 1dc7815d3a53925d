package app.dns;

import java.util.List;

/**
 * Per-app key/value store for DNS data: single strings, string lists per key, plus the app key and
 * user agent.
 */
public interface DnsStore {
	String getString(String key);

	List<String> getList(String key);

	void putString(String key, String value);

	void putPair(String key, String value);

	/** Takes value off the key's list. */
	void remove(String key, String value);

	void clear();

	String getAppKey();

	String getUserAgent();
}
