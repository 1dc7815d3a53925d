/*
 * Listener that receives either a cancellation or a list of results.
 */
package app.media.callback2;

import java.util.ArrayList;

public interface ResultListener<T> {

    void onCancel();

    void onResult(ArrayList<T> result);

}
