/*
 * Reports the end of a photo capture; PhotoRenderer sends -1 with the exception on failure.
 */
package app.callback;

public interface PhotoCallback {

    void onTakePhotoComplete(int result, Exception e);

}
