// Stand-in for the maker's multidex installer: the runtimes here (ART, the JVM) load every dex
// themselves, so there is nothing to install.
package support.dex;

import android.content.Context;

public final class DexInstaller {
    private DexInstaller() {
    }

    public static void install(Context context) {
    }
}
