/*
 * Empty marker type handed to each live photo tab fragment as its callback.
 */
package recorder.livephoto.tabs;

public interface TabCallback {

}
