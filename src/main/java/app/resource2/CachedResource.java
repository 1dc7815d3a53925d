/*
 * Empty type that serves as the value type of the resource table.
 */
package app.resource2;

public final class CachedResource {
 }
