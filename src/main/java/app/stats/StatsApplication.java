package app.stats;

import android.app.Application;
import android.content.Context;

import app.bean.container.BeanContainer;

/**
 * Statistics module: hands the app's StatsConfigImpl to Statistics and starts it on the host
 * Application.
 */
public class StatsApplication extends Application {

    private Application host;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        host = base instanceof Application ? (Application) base : this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        final StatsConfigImpl config = BeanContainer.getBean(StatsConfigImpl.class);
        Statistics.enabledProvider = config::isEnabled;
        Statistics.userIdProvider = config::getUserId;
        Statistics.countProvider = config::getNetworkType;
        Statistics.coordinatesProvider = config::getLocation;
        Statistics.extraInfoProvider = config::getExtraParams;
        if (config.getLogWriter() != null) Statistics.eventCallback = config.getLogWriter();
        if (config.getFileUploader() != null) Statistics.fileFilter = config.getFileUploader();
        Statistics.config = config.getAppInfo();
        // Readable event summaries are built and handed to the event callback only in debuggable builds.
        Statistics.ready = config.isDebuggable();
        config.registerInterceptor();
        Statistics.INSTANCE.init(host);
    }
}
