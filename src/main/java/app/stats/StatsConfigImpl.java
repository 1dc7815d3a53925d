package app.stats;

import app.event.CommonHeader;

import java.io.File;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The statistics set-up the app supplies; looked up through BeanContainer.
 */
public interface StatsConfigImpl {
    boolean isEnabled();

    Function2<String, String, Unit> getLogWriter();

    Function1<File, Boolean> getFileUploader();

    String getUserId();

    void registerInterceptor();

    CommonHeader getAppInfo();

    Map<String, String> getExtraParams();

    Pair<Double, Double> getLocation();

    boolean isDebuggable();

    int getNetworkType();
}
