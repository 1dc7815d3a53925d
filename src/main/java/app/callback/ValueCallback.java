/*
 * Delivers a CallbackValue through one onValue method.
 */
package app.callback;

public interface ValueCallback {

    void onValue(CallbackValue value);
}
