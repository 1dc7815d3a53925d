/*
 * Nested listener contract with two callbacks: one signals completion, the other carries an error
 * string.
 */
package e.t.callback;

public interface Callbacks {

    public interface Listener {

        public void onComplete();

        public void onFailure(String error);
    }
}
