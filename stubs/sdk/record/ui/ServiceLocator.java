// Stand-in for the maker's record SDK's service locator: hands out its API (sdk.record.api.RecordApi).
package sdk.record.ui;

import sdk.record.api.RecordApi;

public final class ServiceLocator {
    private static final RecordApi RECORD_API = new RecordApi.Impl();

    private ServiceLocator() {
    }

    public static RecordApi getRecordApi() {
        return RECORD_API;
    }
}
