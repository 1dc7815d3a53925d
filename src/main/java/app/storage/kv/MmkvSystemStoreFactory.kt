/*
 * Builds the shared "kv_system" DataStoreStorage; fails if init has not set appContext.
 */
package app.storage.kv

object MmkvSystemStoreFactory : () -> DataStoreStorage{
  override  operator fun invoke(): DataStoreStorage {
        return DataStoreStorage(KvStoreManager.appContext!!, "kv_system")
    }
}
