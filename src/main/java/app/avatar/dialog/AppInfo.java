package app.avatar.dialog;

/**
 * The installed app's identity, looked up through BeanContainer by the SDK set-ups, the user agent
 * and the statistics header.
 */
public interface AppInfo {
    String getAppID();

    String getChannel();

    String getVersionName();

    int getVersionCode();

    String getAppName();
}
