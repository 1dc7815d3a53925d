/*
 * Writes location outcomes to the shared Logger as info lines. LocationClient casts
 * config.eventLogger to this class to reach logLocationResult.
 */
package app.location.client;

import app.log.Logger;

public class DefaultLocationEventLogger implements LocationEventLogger {
    public DefaultLocationEventLogger(LocationConfig.Builder builder){
        super();
    }

    /**
     * LocationClient passes the availability flag as type (1 or 0), and fromMock from
     * Location.isFromMockProvider.
     */
    public void logLocationResult(int type, int resultCode, boolean isAvailableLocation, boolean fromMock) {
        Logger.getInstance().logInfo("Defaultl ILocationEventLogger logLocationResult type=" + type + " resultCode=" + resultCode + " isAvailableLocation=" + isAvailableLocation + " isFromMock=" + fromMock);

    }

    public void logResultType(int type, int code) {
        Logger.getInstance().logInfo("Defaultl logLocationResultType type=" + type + " resultCode=" + code);

    }
}
