/*
 * Supplies per-app settings for DNS setup: subclasses give the app id, key hash, user agent and
 * default config JSON, and preload hosts default to none.
 */
package app.dns;

import java.io.File;

public abstract class DnsConfig {

    public String getPreHost(){
        return "";
    }

    public String getDocumentBasePath() {
        // Needs DnsManager.appContext to be set already, as init does first; the directory is
        // created on first use.
        File cacheFile = new File(DnsManager.appContext.getFilesDir(), "mmdns_cache");
        if(!cacheFile.exists()) {
            cacheFile.mkdir();
        }
        return cacheFile.getAbsolutePath() + File.separator;
    }

    public abstract String getAppId();

    public abstract String getKeyStoreSha1();

    public abstract String getUserAgent();

    public abstract String getDefaultLocalDNSConfigs();
}
