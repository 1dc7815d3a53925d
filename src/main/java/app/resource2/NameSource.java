/*
 * Single-method source of a string name.
 */
package app.resource2;

public interface NameSource {
    String name();
}
