/*
 * Single-method callback that receives a value of type T.
 */
package app.core.perf.data.json.util;

public interface Callback<T> {
    void onCall(T t);
}
