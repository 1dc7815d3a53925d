package app.kit.toast;

/**
 * How the Lua engine shows the toasts its pages ask for.
 */
public interface ToastAdapter {
    void toast(String msg);

    void showToast(String text, int duration);
}
