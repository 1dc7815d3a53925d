/*
 * Tracks one cached resource directory. load must run first: it points the verify, config and
 * signature files at the directory and parses config.json. loadVerify then stores a verification
 * result and reads verify.json only if it passes. The getters expose config fields only while
 * config.json still exists, is non-empty and was parsed, and otherwise return empty or zero.
 */
package app.cache.task;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

import app.resource2.UserAgentHelper;
import app.sdk.client.core.security.SecurityConfig;
import app.base.AppFiles;
import app.log.Logger;

public class ResourceStore {
    public String name;
    public String dir;
    public File verifyFile;
    public File configFile;
    public File signatureFile;

    public ResourceConfig config;
    public VerifyResult status;
    public JSONObject verifyJson;

    public ResourceStore(String name) {
        this.name = name;
    }

    public String getVersionName() {
        String version = "";
        // A config.json that is deleted or emptied after parsing hides the parsed config, so the
        // getter falls back to "".
        if (configFile != null && configFile.exists() && configFile.length() > 0L && config != null) {
            version = config.versionName;
        }
        return version;
    }

    public long getTimestamp() {
        long timestamp = 0L;
        if (configFile != null && configFile.exists() && configFile.length() > 0L && config != null) {
            timestamp = config.timestamp;
        }
        return timestamp;
    }

    public String getConfigName() {
        String name = "";
        if (configFile != null && configFile.exists() && configFile.length() > 0L && config != null) {
            name = config.name;
        }
        return name;
    }

    public void load(final String dir) {
        this.dir = dir;
        verifyFile = ResourceFiles.verifyJsonFile(this.dir);
        File verifyFileSign = new File(this.dir, "verify.sign");
        configFile = new File(this.dir, "config.json");
        signatureFile = new File(this.dir, "verify.signature");
        try {
            // On IOException the error is logged and config keeps its earlier value, which may be
            // null.
            config = ResourceFiles.loadConfig(this.dir);
        } catch (IOException e) {
            Logger.getInstance().logError(e);
        }
    }

    public boolean isVerified() {
        SecurityConfig security = UserAgentHelper.security;
        // True only when a global security config exists and is enabled, and the stored result has
        // code 1.
        return security != null && security.isEnabled() && status != null && status.code == 1;
    }

    public void loadVerify(VerifyResult status) {
        this.status = status;
        // verify.json is read only after a passing result. A read or parse failure leaves
        // verifyJson as it was.
        if (isVerified()) {
            try {
                verifyJson = new JSONObject(AppFiles.readText(verifyFile));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
