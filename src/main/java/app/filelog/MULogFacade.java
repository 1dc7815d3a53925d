/*
 * Entry point for the logging library. init copies a MULogConfig into MULogGlobals, registers each
 * business by name, installs mmfile with write and upload strategies when the file config enables
 * realtime, and registers the activity lifecycle tracker on the application. getBusiness then
 * hands out a LogEntry for a registered name. If init has not set the globals flag, getBusiness
 * throws LogStateException through LogManager.checkInitialized.
 */
package app.filelog;

import android.app.Application;
import android.text.TextUtils;

import app.context.AppContext;
import app.display.ProcessUtils;
import app.filelog.exception.LogArgumentException;
import app.filelog.exception.LogStateException;
import app.mls.core.SdkUtil;

import com.galravan.mdlog.MDLog;
import com.google.gson.JsonObject;
import com.mm.mmfile.FileUploadConfig;
import com.mm.mmfile.MMFileHelper;
import com.mm.mmfile.Strategy;
import com.mm.mmfile.core.FileWriteConfig;
import com.mm.mmfile.core.MMLogInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class MULogFacade {

    /**
     * Set only as init's last step, so an init that threw partway leaves it false.
     */
    public volatile static boolean initialized = false;

    /**
     * 用户通过这个接口获取日志实体类
     */
    public static LogEntry getBusiness(String business) {
        // Null or empty names fail before the init check, so they always get LogArgumentException.
        if (TextUtils.isEmpty(business)) {
            throw new LogArgumentException("business should not be null");
        }
        LogManager.getInstance().checkInitialized();

        if (!MULogGlobals.businesses.containsKey(business)) {
            throw new LogArgumentException(
                    business + " has not registered");
        }
        return new LogEntry(business);
    }

    /**
     * 初始化，提供配置选项，更多内容查阅 [MULogConfig]
     */
    public static void init(Application application, MULogConfig config) {
        if (application == null) {
            throw new LogArgumentException("context is null or config is null");
        }

        // A repeat call after a completed init is ignored with a debug line.
        if (initialized) {
            MULogGlobals.logDebug("already init");
            return;
        }

        if (config.debug) {
            MDLog.setLevel(0);
        }

        if (AppContext.context == null) {
            AppContext.context = application;
        }

        // MULogGlobals.initialized is set midway through init, so finding it true here means an
        // earlier init stopped after registering businesses; that case throws rather than running
        // again.
        if (MULogGlobals.initialized) {
            throw new LogStateException(
                    "method " + "init" + " couldn't be called twice");
        }
        MULogGlobals.appContext = application.getApplicationContext();
        MULogGlobals.debugEnabled = config.debug;
        MULogGlobals.appKey = config.appId;
        MULogGlobals.appVersion = config.appVersion;
        MULogGlobals.commonInfoProvider = config.commonInfoProvider;
        MULogGlobals.strategy = config.uploadStrategy;
        MULogGlobals.fileConfig = config.fileStrategy;
        MULogGlobals.uploader = config.uploader;
        MULogGlobals.logWriter = new LogWriter();
        // Null entries are skipped; if two businesses share a name, the later one replaces the
        // earlier.
        for (LogBusiness business : config.businesses) {
            if (business != null) {
                MULogGlobals.businesses.put(business.getBusinessName(), business);
                MULogGlobals.logDebug(business.getBusinessName() + " registered"
                        + " realtimeEnable = " + business.isRealtimeEnabled());
            }
        }
        MULogGlobals.initialized = true;

        if (config.fileStrategy == null || !config.fileStrategy.isRealtimeEnabled()) {
            MULogGlobals.logDebug("realtime disabled, will not to init mmfile");
        } else {
            // File names begin with "mulog_" followed by whatever ProcessUtils.getProcessSuffix
            // returns for this application.
            final String prefix =
                    "mulog_" + ProcessUtils.getProcessSuffix(application);

            Strategy.Builder builder = new Strategy.Builder();

            String[] businessesOfStrategy = null;
            Map<String, LogBusiness> businesses = MULogGlobals.businesses;
            if (businesses != null) {
                Collection collection = businesses.keySet();
                // Passing a zero-length String array makes toArray return a new array sized to the
                // key set, e.g. three registered names give length 3.
                businessesOfStrategy = new String[0];
                if (collection != null) {
                    businessesOfStrategy = (String[]) collection.toArray(businessesOfStrategy);
                }
            }
            Strategy.Builder strategyBuilder = builder.businesses(businessesOfStrategy);

            FileWriteConfig.Builder writeConfigBuilder = new FileWriteConfig.Builder();


            // Uses whatever AppContext holds, which init set to the application only if it was
            // empty; the mmfilecache folder under its files directory is created when missing.
            File filesDir = AppContext.context.getFilesDir();
            File cacheFile = new File(filesDir, "mmfilecache");
            if (!cacheFile.exists()) {
                cacheFile.mkdirs();
            }
            FileWriteConfig.Builder fileWriteConfigBuilder =
                    writeConfigBuilder.cacheDir(cacheFile.getAbsolutePath()).logDir(config.fileStrategy.getLogDir()).filePrefix(prefix);

            // Without a provider the common info is the empty JSON object; with one, its JSON is
            // read once here at init time.
            String str = "{}";
            if (MULogGlobals.commonInfoProvider != null) {
                JsonObject jsonObject = MULogGlobals.commonInfoProvider.getCommonInfo();
                str = jsonObject.toString();
            }

            // The common info is attached under the single key "common".
            ArrayList<String> mmInfos = new ArrayList<>(1);
            mmInfos.add("common");
            MMLogInfo mmLogInfo = new MMLogInfo(mmInfos, str);

            FileWriteConfig fileWriteConfig = fileWriteConfigBuilder.commonInfo(mmLogInfo).build();

            // Upload options come from fileStrategy, and FileUploader.INSTANCE sends each file
            // through the shared LogWriter.
            Strategy strategy = strategyBuilder.fileWriteConfig(fileWriteConfig)
                    .fileUploadConfig(new FileUploadConfig.Builder()
                            .deleteAfterUploaded(
                                    MULogGlobals.fileConfig.deleteAfterUploaded)
                            .uploadClockTimeSeconds(
                                    MULogGlobals.fileConfig.getUploadClockTimeSeconds())
                            .uploader(FileUploader.INSTANCE)
                            .build())
                    .build();

            SdkUtil.mmFileStrategy = strategy;

            MMFileHelper.install(strategy);
        }

        // Registered on every path that reaches here, including when mmfile is skipped; on the host
        // Application, since a module Application is never told of activities.
        ((Application) application.getApplicationContext()).registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());

        initialized = true;
    }

}
