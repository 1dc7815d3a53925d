// Stand-in for the AMap search SDK: a search failure (message, error type, detail, server code).
package com.amap.api.services.core;

public class AMapException extends Exception {
    private final String errorMessage;
    private final int errorType;
    private final String errorDetail;
    private final int errorCode;

    public AMapException(String errorMessage) {
        this(errorMessage, 0, "", 0);
    }

    public AMapException(String errorMessage, int errorType, String errorDetail) {
        this(errorMessage, errorType, errorDetail, 0);
    }

    public AMapException(String errorMessage, int errorType, String errorDetail, int errorCode) {
        super(errorMessage);
        this.errorMessage = errorMessage;
        this.errorType = errorType;
        this.errorDetail = errorDetail;
        this.errorCode = errorCode;
    }

    public String getErrorMessage() { return errorMessage; }
    public int getErrorType() { return errorType; }
    public String getErrorDetail() { return errorDetail; }
    public int getErrorCode() { return errorCode; }
}
