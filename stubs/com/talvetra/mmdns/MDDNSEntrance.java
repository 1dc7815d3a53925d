package com.talvetra.mmdns;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the entry point of the maker's HTTP-DNS SDK (mmdns), which no registry serves. There
 * is no HTTP-DNS server here: it keeps the configuration, the white-listed hosts and the switches
 * the app sets, loads no native library and resolves nothing itself; useDNS tells whether a host
 * would go through it.
 */
public class MDDNSEntrance {

    public interface LibraryLoader {
        void loadLibrary(String name);
    }

    public interface IPV6Callback {
        void onToggleChanged(int toggle);
    }

    private static final MDDNSEntrance INSTANCE = new MDDNSEntrance();
    private static LibraryLoader libraryLoader;

    private final Set<String> whiteHosts = new HashSet<>();
    private IMDDNSConfig config;
    private boolean openAll;
    private String debugDir;

    public static MDDNSEntrance getInstance() {
        return INSTANCE;
    }

    public static void setLibraryLoader(LibraryLoader loader) {
        libraryLoader = loader;
    }

    public synchronized void initDNSConfig(Context context, IMDDNSConfig config, String processName) {
        this.config = config;
    }

    public synchronized void addWhiteHostList(Set<String> hosts) {
        if (hosts != null) whiteHosts.addAll(hosts);
    }

    public synchronized void openAll(boolean open) {
        openAll = open;
    }

    public synchronized void openDebug(String logDir) {
        debugDir = logDir;
    }

    public synchronized void closeDebug() {
        debugDir = null;
    }

    public synchronized boolean useDNS(String host) {
        return config != null && host != null && (openAll || whiteHosts.contains(host));
    }
}
