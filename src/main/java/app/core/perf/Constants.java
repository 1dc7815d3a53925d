/*
 * Holds DEFAULT_MODE, 0, set in a static block that also forces Registry to initialize.
 */
package app.core.perf;

import app.core.perf.registry.Registry;

import java.util.Objects;

public class Constants {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
        Objects.requireNonNull(Registry.INSTANCE);
    }
}
