/*
 * Declares a single no-argument onReady notification.
 */
package app.callback;

public interface Notifier {

    void onReady();
}
