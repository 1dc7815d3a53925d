package app.mwcengine.storage;

/**
 * The MWC engine's localStorage, named by its store key. The engine stand-in
 * (com.mk.worker.engine.MWCEngineConfig) only keeps it; nothing reads or writes it.
 */
public class LocalStorage {
    public final String key;

    public LocalStorage(String key) {
        this.key = key;
    }
}
