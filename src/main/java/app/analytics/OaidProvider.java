/*
 * Gives the analytics SDK its OAID by reading the stored key-value entry under a fixed key and
 * returning an empty string when no value comes back, through one shared instance.
 */
package app.analytics;

import android.app.Application;
import android.content.Context;

import app.storage.kv.KvFacade;

import com.growingio.android.sdk.collection.OaidProvideConfig;

public final class OaidProvider implements OaidProvideConfig.OnProvideOaidCallback {
    public static final OaidProvider INSTANCE = new OaidProvider();

    @Override
    public final String provideOaidJob(Context context) {
        Application application = AnalyticsApplication.appInstance;
        String value = KvFacade.getString("MLN_KIT_OAID", "");
        return value != null ? value : "";
    }


}
