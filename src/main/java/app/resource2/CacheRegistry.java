/*
 * Shares static tables: resources keyed by string, and a sorted, duplicate-free string set.
 */
package app.resource2;

import java.util.HashMap;
import java.util.TreeSet;

public final class CacheRegistry {
    public static final CacheRegistry INSTANCE = null;
    public static final HashMap<String, CachedResource> resources = new HashMap<>();
    public static TreeSet<String> pathSet = new TreeSet<>();
}
