package app.location.client;

/**
 * Logs location results and the result type of each locater.
 */
public interface LocationEventLogger {

    void logLocationResult(int type, int resultCode, boolean isAvailableLocation, boolean fromMock);

    void logResultType(int type, int code);
}
