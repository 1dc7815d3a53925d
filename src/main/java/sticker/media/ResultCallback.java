/*
 * Callback interface that delivers one result of type T to its receiver.
 */
package sticker.media;

public interface ResultCallback<T> {
    void onResult(T bitmaps);
}
