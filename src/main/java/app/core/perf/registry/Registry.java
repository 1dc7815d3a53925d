/*
 * Keeps one shared Registry in INSTANCE, created when the class loads.
 */
package app.core.perf.registry;

import java.util.ArrayList;

public class Registry {
    public static Registry INSTANCE = new Registry();

    public Registry() {
        new ArrayList<>();
    }
}
