// Stand-in for the maker's MMDNS (HTTP-DNS) SDK entry. No HTTP-DNS service or native library here: it keeps
// the configuration, white-listed hosts, switches and debug log folder; a host "uses DNS" when it is
// white-listed or everything is open, and MMOkHttpDns then resolves it through MockDns or the system.
package com.talvetra.mmdns;

import android.content.Context;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public final class MDDNSEntrance {
    public interface LibraryLoader {
        void loadLibrary(String name);
    }

    public interface IPV6Callback {
        void onToggleChanged(int toggle);
    }

    private static final MDDNSEntrance INSTANCE = new MDDNSEntrance();
    private static LibraryLoader libraryLoader;

    private final Set<String> whiteHosts = new LinkedHashSet<>();
    private Context context;
    private IMDDNSConfig config;
    private String processName;
    private boolean openAll;
    private String debugLogDir;

    private MDDNSEntrance() {
    }

    public static MDDNSEntrance getInstance() {
        return INSTANCE;
    }

    public static void setLibraryLoader(LibraryLoader loader) {
        libraryLoader = loader;
    }

    public synchronized void initDNSConfig(Context context, IMDDNSConfig config, String processName) {
        this.context = context;
        this.config = config;
        this.processName = processName;
    }

    public synchronized void addWhiteHostList(Collection<String> hosts) {
        if (hosts != null) {
            whiteHosts.addAll(hosts);
        }
    }

    public synchronized void openAll(boolean open) {
        openAll = open;
    }

    public synchronized void openDebug(String logDir) {
        debugLogDir = logDir;
    }

    public synchronized void closeDebug() {
        debugLogDir = null;
    }

    public synchronized boolean isDebug() {
        return debugLogDir != null;
    }

    public synchronized boolean useDNS(String host) {
        return config != null && host != null && (openAll || whiteHosts.contains(host));
    }
}
