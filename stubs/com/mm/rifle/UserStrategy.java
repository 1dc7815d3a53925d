// Stand-in for the maker's Rifle crash SDK: the app's version, channel and crash callback given at init.
package com.mm.rifle;

public class UserStrategy {
    private String versionName;
    private String versionCode;
    private String channel;
    private boolean canReadMacAddress;
    private CrashCallback crashCallback;

    public String getVersionName() { return versionName; }
    public String getVersionCode() { return versionCode; }
    public String getChannel() { return channel; }
    public boolean isCanReadMacAddress() { return canReadMacAddress; }
    public CrashCallback getCrashCallback() { return crashCallback; }

    public static class Builder {
        private final UserStrategy strategy = new UserStrategy();

        public Builder versionName(String versionName) { strategy.versionName = versionName; return this; }
        public Builder versionCode(String versionCode) { strategy.versionCode = versionCode; return this; }
        public Builder channel(String channel) { strategy.channel = channel; return this; }
        public Builder canReadMacAddress(boolean can) { strategy.canReadMacAddress = can; return this; }
        public Builder crashCallback(CrashCallback callback) { strategy.crashCallback = callback; return this; }
        public UserStrategy build() { return strategy; }
    }
}
