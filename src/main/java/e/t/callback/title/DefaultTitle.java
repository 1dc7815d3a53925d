/*
 * ApiClient subclass whose user agent is built from the recorder init config's app name and app
 * version.
 */
package e.t.callback.title;

import app.media.util.AppUtils;
import app.api2.ApiClient;

public class DefaultTitle extends ApiClient {

    /**
     * 获取UA字符串
     */
    @Override
    public final String getUserAgent() {
        return AppUtils.buildUserAgent("", 4511, AppUtils.recorderInitConfig.appName, AppUtils.recorderInitConfig.appVersion);
    }
}
