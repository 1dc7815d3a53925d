package app.mls;

import app.kit.image.ImageProvider;
import app.kit.toast.ToastAdapter;
import app.mls.adapter.GlobalEventAdapter;
import ext.lua.kit.empty.EmptyViewFactory;

/**
 * The app's services that the Lua engine's pages use: images, global events, toasts and the empty
 * list view. MlnApplication sets them when the engine starts.
 */
public final class MlnServices {
    public static ImageProvider imageLoader;
    public static GlobalEventAdapter eventBridge;
    public static ToastAdapter toastBridge;
    public static EmptyViewFactory emptyView;

    private MlnServices() {
    }
}
