/*
 * Pairs an onOpen notification with a matching onClose notification.
 */
package app.callback;

public interface PairCallback {

    void onOpen();

    void onClose();

}
