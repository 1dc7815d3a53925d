/*
 * Generic callback that receives one value of type T through onCall.
 */
package app.media.callback2;

public interface CallCallback<T> {

    void onCall(T arg);

}
