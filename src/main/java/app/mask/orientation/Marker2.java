/*
 * Empty interface with no members, so implementing it adds no methods.
 */
package app.mask.orientation;

public interface Marker2 {}
