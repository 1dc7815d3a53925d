/*
 * Holds a LoaderConfig assigned later; getFinder throws Kotlin's
 * UninitializedPropertyAccessException while the field is still null.
 */
package app.lua.download;

import kotlin.jvm.internal.Intrinsics;

public final class LoaderHolder {

    public LoaderConfig finder;

    public final LoaderConfig getFinder() {
        LoaderConfig loaderConfig = this.finder;
        if (loaderConfig == null) {
            Intrinsics.throwUninitializedPropertyAccessException("finder");
            throw null;
        }
        return loaderConfig;
    }

}
