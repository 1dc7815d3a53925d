/*
 * Checked exception type that adds no fields or constructors.
 */
package e.a.d.b.error;

public class LocationException extends Exception {
}
