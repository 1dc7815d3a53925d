/*
 * Holds a path callback, passed in at construction, as the receiver for path updates.
 */
package app.talvotix.loader;

public class CartoonPathController {

    public CartoonPathCallback listener;

    public CartoonPathController(CartoonPathCallback FiltersDispatcher) {
        this.listener = FiltersDispatcher;
    }

    public void start() {
        throw null;
    }

    public void stop() {
        throw null;
    }
}
