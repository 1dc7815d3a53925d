package app.share.ui;

import com.tencent.tauth.IUiListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The QQ result listeners waiting for an action's result, by action name.
 */
public final class UiListenerManager {
    private static final UiListenerManager INSTANCE = new UiListenerManager();

    private final Map<String, IUiListener> listeners = new ConcurrentHashMap<>();

    private UiListenerManager() {
    }

    public static UiListenerManager getInstance() {
        return INSTANCE;
    }

    public IUiListener getListener(String action) {
        return listeners.get(action);
    }
}
