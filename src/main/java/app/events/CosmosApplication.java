/*
 * Bootstraps the process. attachBaseContext installs extra dex code and publishes the static
 * application and instance references. onCreate then builds recorder and player configs from the
 * AppInfo bean and runs player setup, then recorder and CV setup, each mostly by writing static
 * fields on other classes. Later steps read what earlier ones wrote: the cached player config is
 * parsed before its log flag is read, and ConfigRoot is given its context and settings before
 * models are requested. Because getMediaCachePath reads the static application field, it needs
 * attachBaseContext to have run first.
 */
package app.events;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.galravan.mdlog.MDLog;
import com.talvetra.resdownloader.log.MLog;
import com.talvetra.resdownloader.manager.ResDownloaderSDK;
import com.mm.mediasdk.bean.RecorderInitConfig;
import com.mm.mediasdk.cv.modelloader.CVCenterModelLoader;
import com.mm.player.config.PlayerInitConfig;
import com.momo.xeengine.XEnginePreferences;

import java.io.File;

import app.talvotix.StringKey;
import app.bean.container.BeanContainer;
import app.bridge.action.BridgeRegistry;
import app.photo.config.ConfigRoot;
import app.photo.config.DelegatingSettings;
import app.photo.config.SettingsBase;
import app.photo.FaceQualityEngine;
import app.photo.quality.FaceQualityModelLoader;
import app.photo.quality.ModelStatusChecker;
import sdk.base.resource.local.DownloaderInitTask;
import sdk.media.support.resource.FileStore;
import app.base.AppFiles;
import app.mls.core.SdkUtil;
import sdk.engine.xe.ar.ArSession;
import app.context.AppContext;
import core.thread.TaskDispatcher;
import app.toast2.ToastBase;
import app.video.bridge.VideoRecordAction;
import app.core.events.sticker.StickerRepository;
import app.media3.NetworkMonitor;
import app.player.ConfigFetchTask;
import app.player.CosmosConfig;
import app.player.EmptyListener;
import player.log.VodLogReporter;
import net.ixrino.NetworkChangeReceiver;
import app.api2.PrefsHolder;
import sdk.media.service.ModuleProvider;
import sdk.media.service.ServiceLocator;
import app.avatar.dialog.AppInfo;
import app.media.util.AppUtils;
import app.ixlato.util.LuaUtils;
import support.dex.BaseApplication;
import support.dex.DexInstaller;

public class CosmosApplication extends BaseApplication {
    /**
     * Both statics stay null until attachBaseContext runs. They are volatile so other threads see
     * the published values.
     */
    public static volatile CosmosApplication instance;
    public static volatile Application application = null;

    /**
     * Type 0 gives <cacheDir>/MWPhoto and any other value gives <cacheDir>/MWVideo; for example,
     * type 1 or -5 both yield the video directory. The path is returned whether or not mkdirs
     * succeeded.
     */
    public static String getMediaCachePath(int type) {
        if (type == 0) {
            File photoDir = new File(application.getCacheDir() + File.separator + "MWPhoto/");
            if (!photoDir.exists()) {
                photoDir.mkdirs();
            }
            return photoDir.getAbsolutePath();
        }
        File videoDir = new File(application.getCacheDir() + File.separator + "MWVideo/");
        if (!videoDir.exists()) {
            videoDir.mkdirs();
        }
        return videoDir.getAbsolutePath();
    }

    @Override // support.dex.BaseApplication, android.content.ContextWrapper
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        DexInstaller.install(this);
        // If the base context is itself an Application it is used; otherwise this object stands
        // in.
        if (base instanceof Application) {
            application = (Application) base;
        } else {
            application = this;
        }
        instance = this;
    }

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        // Assigned again during player and recorder setup, each time to the same application
        // object.
        AppContext.context = application;
        // Both configs take the app ID, version code and version name from the AppInfo bean, which
        // BeanContainer is asked for on every use.
        RecorderInitConfig.RecorderInitConfigBuilder builder = new RecorderInitConfig.RecorderInitConfigBuilder(BeanContainer.getBean(AppInfo.class).getAppID());
        builder.appVersion = BeanContainer.getBean(AppInfo.class).getVersionCode();
        builder.appName = BeanContainer.getBean(AppInfo.class).getVersionName();
        RecorderInitConfig recorderInitConfig = new RecorderInitConfig(builder, null);
        PlayerInitConfig playerInitConfig = new PlayerInitConfig(BeanContainer.getBean(AppInfo.class).getAppID(), BeanContainer.getBean(AppInfo.class).getVersionCode(), BeanContainer.getBean(AppInfo.class).getVersionName(), null);
        Application playerApplication = application;
        // player setup
        CosmosConfig.initConfig = playerInitConfig;
        ToastBase.appContext = playerApplication;
        AppContext.context = playerApplication;
        AppUtils.appId = playerInitConfig.appId;
        // Falls back to an empty string when nothing is cached. It is parsed right away so
        // infoCache is filled before logEnabled is read, and the same string is later handed to
        // ConfigFetchTask.
        String playerConfig = PrefsHolder.prefs.getString("player_config", "");
        MDLog.i("CosmosPlayer", "player_config is : " + playerConfig);
        CosmosConfig.infoCache.parseConfig(playerConfig);
        // Log reporting is on only when logEnabled is exactly 1. Any other value disables it.
        VodLogReporter.reportEnabled = CosmosConfig.infoCache.logEnabled == 1;
        // An existing mediaSource is kept, so only the first run installs a receiver with an
        // EmptyListener.
        if (CosmosConfig.mediaSource == null) {
            NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver(playerApplication);
            CosmosConfig.mediaSource = networkChangeReceiver;
            networkChangeReceiver.listener = new EmptyListener();
        }
        TaskDispatcher.execute(2, new ConfigFetchTask(playerConfig));
        CosmosConfig.serverConfig = new File(AppFiles.getRootDirectory(), "ijkCache").getAbsolutePath();
        Context context = application;
        // Created here but only published to ServiceLocator after recorder and model setup.
        ModuleHolder moduleHolder = new ModuleHolder();
        // recorder setup
        AppUtils.recorderInitConfig = recorderInitConfig;
        ToastBase.appContext = context;
        AppContext.context = context;
        LuaUtils.context = context;
        StringKey key = new StringKey(recorderInitConfig.appId);
        key.startTime = recorderInitConfig.startTime;
        ConfigRoot configRoot = ConfigRoot.getInstance();
        // Full setup runs when ConfigRoot has no app ID or a different one. A matching ID only
        // logs, yet the model loading that follows this check runs either way.
        if (!TextUtils.isEmpty(configRoot.appId) && configRoot.appId.equals(key.key)) {
            MLog.d("CVCenter---------", "CVCenter is init for this appid: " + configRoot.appId, new Object[0]);
        } else {
            Context applicationContext = context.getApplicationContext();
            configRoot.context = applicationContext;
            configRoot.appId = key.key;
            DelegatingSettings delegatingSettings = new DelegatingSettings(configRoot, key);
            configRoot.settings = delegatingSettings;
            delegatingSettings.startTime = key.startTime;
            Context downloaderContext = applicationContext.getApplicationContext();
            ResDownloaderSDK.context = downloaderContext;
            // A UID that is already set is kept. Otherwise the stored cosmos_mm_uid preference is
            // used, and if that is empty a fresh unique ID is generated and saved so later
            // launches reuse it.
            if (TextUtils.isEmpty(ResDownloaderSDK.uid)) {
                String source = SdkUtil.getPref("cosmos_mm_uid", null);
                if (!TextUtils.isEmpty(source)) {
                    ResDownloaderSDK.uid = source;
                } else {
                    String uid = AppUtils.getUniqueId(ResDownloaderSDK.context);
                    ResDownloaderSDK.uid = uid;
                    SdkUtil.putPref("cosmos_mm_uid", uid);
                }
            }
            ResDownloaderSDK.primaryDownloadSetting = delegatingSettings.primaryDownloadSetting();
            ResDownloaderSDK.secondaryDownloadSetting = delegatingSettings.secondaryDownloadSetting();
            ResDownloaderSDK.settingValue = 240;
            ResDownloaderSDK.tertiaryDownloadSetting = delegatingSettings.tertiaryDownloadSetting();
            ResDownloaderSDK.startTime = delegatingSettings.startTime;
            // When enabled, ResDownloaderSDK.init runs on the main looper: directly if this is
            // already the main thread, otherwise posted there as a DownloaderInitTask.
            if (delegatingSettings.isDownloaderEnabled()) {
                ResDownloaderSDK.enabled = true;
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    new Handler(Looper.getMainLooper()).post(new DownloaderInitTask(applicationContext));
                } else {
                    ResDownloaderSDK.init(applicationContext);
                }
            }
            MLog.d("MMfileLog---", "registerErrorLogProxy", new Object[0]);
            SettingsBase settingsBase = new SettingsBase(configRoot);
            // The first error logger registered is kept and is not replaced here.
            if (SdkUtil.errorLogger == null) {
                SdkUtil.errorLogger = settingsBase;
            }
        }
        ConfigRoot.getInstance().loadModels(null, 12);
        AppUtils.appId = recorderInitConfig.appId;
        XEnginePreferences.setApplicationContext(context);
        XEnginePreferences.AddEngineModule(ArSession.Holder.INSTANCE);
        Context monitorContext = context;
        // A non-null NetworkMonitor.context marks the connectivity receiver as registered, so it
        // is registered at most once and on the application context.
        if (monitorContext != null && NetworkMonitor.context == null) {
            NetworkMonitor.context = monitorContext.getApplicationContext();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            NetworkMonitor.context.registerReceiver(NetworkMonitor.receiver, filter);
        }
        ServiceLocator.moduleHolder = moduleHolder;
        File dir = FileStore.getInstance().getFile("mmcv_android_facequality_model");
        // A model directory already in FileStore is loaded directly. Otherwise ConfigRoot is asked
        // to fetch it through FaceQualityModelLoader.
        if (dir != null && dir.exists()) {
            FaceQualityEngine.loadModel(dir.getAbsolutePath());
        } else {
            ConfigRoot.getInstance().loadModels(FaceQualityModelLoader.INSTANCE, 11);
        }
        ConfigRoot.getInstance().loadModels(new ModelStatusChecker(null), 16, 17, 9);
        // A failure here is logged and not rethrown, so bridge registration below still happens.
        try {
            CVCenterModelLoader.prepareLoadStylizeFaceModel();
        } catch (Exception e) {
            MDLog.printErrStackTrace("CVCenterModelLoader", e);
        }
        BridgeRegistry.register("media", "shotVideo", new VideoRecordAction());
    }

    /**
     * Given to ServiceLocator as the ModuleProvider. Each holder creates its own
     * StickerRepository.
     */
    public static class ModuleHolder implements ModuleProvider {
        public StickerRepository delegate = new StickerRepository();
    }
}
