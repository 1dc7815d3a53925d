/*
 * Generic holder that declares setItems, which takes a list and a flag.
 */
package app.media.callback2;

import java.util.ArrayList;

public class ListWrapper<T> {

    public void setItems(ArrayList<T> value, boolean flag) {
        throw null;
    }
}
