/*
 * Sets up the MMFile logging library when the class is first touched. It creates cache and log
 * directories under the app's files directory and builds common info attached to records: user
 * agent, app id, optional user id and device id. It configures hourly upload through LogUploader
 * and installs the strategy. Callers read INIT_FLAG before writing to force this setup to run
 * first; its value is always 0.
 */
package player.log;

import android.text.TextUtils;

import com.galravan.mdlog.MDLog;
import com.mm.mmfile.FileUploadConfig;
import com.mm.mmfile.MMFileHelper;
import com.mm.mmfile.Strategy;
import com.mm.mmfile.core.FileWriteConfig;
import com.mm.mmfile.core.MMLogInfo;

import app.media.util.AppUtils;
import app.context.AppContext;
import e.t.upload.LogUploader;
import app.player.CosmosConfig;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class MMFileInitializer {

    public static final int INIT_FLAG;

    // Installs MMFile the first time this class is touched.
    static {
        int initVar = 0;
        ArrayList<String> logSources = new ArrayList<>(2);
        logSources.add("common");
        final String did = AppUtils.getUniqueId(AppContext.context);
        Strategy.Builder strategyBuilder = new Strategy.Builder()
                .businesses("mmvideo_sdk");
        File cacheDir = new File(AppContext.context.getFilesDir(), "mmfile_playersdk_cache");
        // Both directories are created before their paths are handed to FileWriteConfig.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        File logDir = new File(AppContext.context.getFilesDir(), "mmfile_playersdk_statistic");
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        // The file prefix includes the current process name, so each process of the app writes its
        // own log files.
        FileWriteConfig.Builder fileWriteConfigBuilder = new FileWriteConfig.Builder()
                .cacheDir(cacheDir.toString())
                .logDir(logDir.toString())
                .filePrefix("playermmlog_" + AppUtils.getCurrentProcessName(AppContext.context));
        JSONObject jso = new JSONObject();
        try {
            jso.put("useragent", AppUtils.buildUserAgent(
                    "2.3.3_kaka_2021060315",
                    4233,
                    CosmosConfig.initConfig.appName,
                    CosmosConfig.initConfig.appVersion));
            jso.put("appId", AppUtils.appId);
            // uid is added only when a user id is set; a null or empty id omits the key.
            if (!TextUtils.isEmpty(CosmosConfig.initConfig.userId)) {
                jso.put("uid", CosmosConfig.initConfig.userId);
            }
            jso.put("deviceId", AppUtils.getUniqueId(AppContext.context));
        } catch (Throwable e) {
            // A failure while building common info is logged, and the JSON keeps whatever keys
            // were put before it.
            MDLog.printErrStackTrace("Cosmos-Base", e);
        }
        String commonInfo = jso.toString();
        strategyBuilder.fileWriteConfig(fileWriteConfigBuilder.commonInfo(new MMLogInfo(logSources, commonInfo)).build());
        FileUploadConfig fileUploadConfig = new FileUploadConfig.Builder()
                .uploadClockTimeSeconds(3600L).uploader(new LogUploader(did, AppUtils.appId)).build();
        strategyBuilder.fileUploadConfig(fileUploadConfig);
        Strategy strategy = strategyBuilder.build();
        // Install runs once per class loader, because a static initializer runs only once.
        MMFileHelper.install(strategy);
        INIT_FLAG = initVar;
    }
}
