/*
 * Mutable box for a long elapsed value, starting at zero.
 */
package app.mls.core;

public class ElapsedHolder {
    public long elapsed = 0;
}
