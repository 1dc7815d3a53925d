/*
 * Lazily supplies the shared in-memory "kv_system" store.
 */
package app.storage.kv

object MemSystemStoreFactory : () -> MemKvStore{
     override operator fun invoke(): MemKvStore {
        return MemKvStore("kv_system")
    }
}
