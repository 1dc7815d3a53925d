/*
 * Settings KvFacade reads through BeanContainer: enable flag, storage id and store choice.
 */
package app.storage.kv;

import java.util.Set;

/**
 * 配置
 */
public interface KvConfig {
    boolean isEnabled();
    String getStorageId();
    boolean dataStoreUse();
    boolean isSharedPrefUse();
    Set<String> getKeys();
}
