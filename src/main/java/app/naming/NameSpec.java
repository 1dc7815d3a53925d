/*
 * Contract for a string-backed name that can be copied, read, and matched against a
 * comma-separated list.
 */
package app.naming;

public interface NameSpec {
    NameSpec copy();

    String value();

    boolean matchesList(String requiredNames);

    String toString();
}
