/*
 * Loads native libraries by name for the DNS entry point through System.loadLibrary; one shared
 * instance is exposed as a static field.
 */
package app.net;

import android.app.Application;

import com.talvetra.mmdns.MDDNSEntrance;

public final class NativeLibraryLoader implements MDDNSEntrance.LibraryLoader {
    public static final NativeLibraryLoader instance = new NativeLibraryLoader();

    public final void loadLibrary(String str) {
        Application application = DnsApplication.Companion.getApp();
        System.loadLibrary(str);
    }
}
