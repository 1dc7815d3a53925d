/*
 * Generic single-argument callback that consumes a value and returns nothing.
 */
package app.media.callback2;

public interface Acceptor<T> {
    void accept(T arg);
}
