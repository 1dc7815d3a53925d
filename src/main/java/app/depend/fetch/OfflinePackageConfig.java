/*
 * Describes one locally stored offline package folder identified by a key. The constructor checks
 * that the folder holds a config.json that parses as JSON and records the outcome in valid and
 * configError. For valid folders it then reads timestamps from time.info. readVerifyJson is called
 * later to load verify.json from the same folder and reports failure through verifyError.
 * Instances compare and hash by key alone.
 */
package app.depend.fetch;

import java.io.File;

import org.json.JSONObject;

import app.util.MiscUtils;
import app.base.util.FileUtil;

public class OfflinePackageConfig {

    /**
     * The only value used by equals and hashCode; a null key makes both throw
     * NullPointerException.
     */
    final public String key;
    /**
     * Assigned only when the folder exists.
     */
    public String dirPath;
    public boolean valid = false;
    /**
     * Stays null both when the folder is missing and when config.json parses; otherwise it holds
     * the not-found text or the exception message.
     */
    public String configError;
    public String verifyError;

    public OfflinePackageConfig(final String k, final File folder) {
        this.key = k;
        // A missing folder skips all reads, leaving valid false with no error message.
        if (folder.exists()) {
            configError = null;
            valid = false;
            dirPath = folder.getAbsolutePath();
            {
                // 读本地配置文件
                final File configFile = new File(dirPath, "config.json");
                if (!configFile.exists()) {
                    configError = "config file not found! " + configFile;
                    valid = false;
                } else {
                    try {
                        final String content = new String(FileUtil.readBytes(configFile));
                        // Parsing here decides validity: malformed text throws into the catch, and
                        // valid becomes true only if the parse succeeds.
                        JSONObject json = new JSONObject(content);
                        json.optString("versionStr");
                        json.optLong("version");
                        json.optInt("frequency");
                        json.optLong("expired");
                        json.optString("url");
                        json.optString("offlineType", "");
                        valid = true;
                    } catch (Throwable e) {
                        configError = e.getMessage();
                        valid = false;
                    }
                }
            }
            if (valid) {
                // 读本地时候相关的文件
                final File timeFile = new File(dirPath, "time.info");
                final String lvtKey = "lvt";
                final String lcutKey = "lcut";
                long lastModifyTime = 0;
                long lastCutOffTime = 0;
                if (timeFile.exists()) {
                    try {
                        final String all = new String(FileUtil.readBytes(timeFile));
                        // The file holds semicolon-separated key:value pairs. For example,
                        // "lvt:1700;lcut:1800" sets lastModifyTime 1700 and lastCutOffTime 1800.
                        // Unknown keys are skipped, and a pair without a colon throws and stops
                        // parsing, keeping values read so far.
                        for (final String part : all.split(";")) {
                            final String[] line = part.split(":");
                            if (lvtKey.equals(line[0])) {
                                lastModifyTime = Long.parseLong(line[1]);
                            } else if (lcutKey.equals(line[0])) {
                                lastCutOffTime = Long.parseLong(line[1]);
                            }
                        }
                    } catch (Exception e) { // ignore
                    }
                }
            }

        }
    }

    /**
     * 读取verify.json文件内容, 如果文件不存在或者内容为空, 返回null
     */
    public byte[] readVerifyJson() {
        // Cleared first so that the message reflects only this call.
        verifyError = null;
        final File json = new File(dirPath, "verify.json");
        // A missing, empty or directory path takes the else branch and yields null with a
        // not-found message.
        if (json.isFile() && json.length() > 0) {
            try {
                return FileUtil.readBytes(json);
            } catch (Exception e) {
                verifyError = e.getMessage();
            }
        } else {
            verifyError = MiscUtils.newBuilderOf("json file not found ").append(json.getAbsolutePath()).toString();
        }
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        // Requires the exact same class, so subclasses never equal this type.
        return this == obj || (obj != null && OfflinePackageConfig.class == obj.getClass() && key.equals(((OfflinePackageConfig) obj).key));
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

}
