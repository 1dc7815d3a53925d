/*
 * Supplies a fixed business name to the file-logging AbstractBusiness.
 */
package app.webview.config;

import app.filelog.AbstractBusiness;

public class WebCacheConfig extends AbstractBusiness {

    @Override
    public String getBusinessName() {
        return "momo-web";
    }
}
