/*
 * Declares one no-argument onComplete notification.
 */
package app.callback;

public interface SimpleCallback {

    void onComplete();
}
