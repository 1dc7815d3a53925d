/*
 * Holds one process-wide boolean flag, false until set.
 */
package app.mls.core;

public class FlagHolder {
    public static boolean enabled;
}
