/*
 * Callback pair for going to background (onBack) and foreground (onFront).
 */
package app.resource2;

public interface ForegroundListener {
    void onBack();
    void onFront();
}
