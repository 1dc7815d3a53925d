package login.api;

import android.content.Context;

/**
 * Credentials of the carrier one-tap login providers, built once by BridgeApplication from AppInfo
 * and the ConfigProvider bean: the first pair is China Mobile's (cm), the second China Telecom's
 * (ct), the third China Unicom's (cu). A provider is only used when its id and key are not empty.
 */
public class AuthConfig {

    public final Context context;
    public final String appId;
    public final String cmAppId;
    public final String cmAppKey;
    public final String ctAppId;
    public final String ctAppKey;
    public final String ctAppSecret;
    public final String cuAppId;
    public final String cuAppKey;
    public final boolean traceLogEnabled;

    public AuthConfig(Builder builder) {
        context = builder.context;
        appId = builder.appId;
        cmAppId = builder.firstKey;
        cmAppKey = builder.firstValue;
        ctAppId = builder.secondKey;
        ctAppKey = builder.secondValue;
        ctAppSecret = builder.secondValue;
        cuAppId = builder.thirdKey;
        cuAppKey = builder.thirdValue;
        traceLogEnabled = builder.enabled;
    }

    public static class Builder {
        public Context context;
        public String appId;
        public String firstKey;
        public String firstValue;
        public String secondKey;
        public String secondValue;
        public String thirdKey;
        public String thirdValue;
        public boolean enabled;
    }
}
