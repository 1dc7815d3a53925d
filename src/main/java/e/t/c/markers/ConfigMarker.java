/*
 * Declares an empty marker interface with no methods.
 */
package e.t.c.markers;

public interface ConfigMarker {
}
