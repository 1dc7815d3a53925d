/*
 * Reports, as a boolean, whether a recording start succeeded.
 */
package app.callback;

public interface StartListener {

    void onRecordStarted(boolean started);
}
