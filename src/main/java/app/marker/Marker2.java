/*
 * An empty interface that declares no methods or constants.
 */
package app.marker;

public interface Marker2 {

}
