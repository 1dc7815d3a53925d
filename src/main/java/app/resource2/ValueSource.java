/*
 * Single-method source of a string value.
 */
package app.resource2;

public interface ValueSource {
    String value();
}
