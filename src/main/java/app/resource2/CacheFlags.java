/*
 * Holds one process-wide static switch, false until something sets it.
 */
package app.resource2;

public class CacheFlags {
     public static boolean enabled;
 }
