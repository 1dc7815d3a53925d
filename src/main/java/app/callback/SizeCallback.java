/*
 * Receives a width and height as a pair of integers.
 */
package app.callback;

public interface SizeCallback {

    void onSize(int width, int height);
}
