/*
 * Supplies the API client's user-agent string, built from a fixed build tag and number plus the
 * app name and version in CosmosConfig's init config; the override is final, so subclasses cannot
 * change it.
 */
package app.useragent;

import app.media.util.AppUtils;
import app.api2.ApiClient;
import app.player.CosmosConfig;

public class UserAgentProvider extends ApiClient {
    @Override
    public final String getUserAgent() {
        return AppUtils.buildUserAgent(
                "2.3.3_kaka_2021060315",
                4233,
                CosmosConfig.initConfig.appName,
                CosmosConfig.initConfig.appVersion);
    }
}
