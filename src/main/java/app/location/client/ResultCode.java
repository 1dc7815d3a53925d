/*
 * Request outcomes, each with a numeric code that LocationClient logs alongside the callback
 * result.
 */
package app.location.client;

/**
 * 定位结果，含成功和失败的各种状况
 *
 */
public enum ResultCode {
    RESULT_CODE_OK(100),
    RESULT_CODE_FAILED(101),
    RESULT_CODE_NET_DISCONNECTED(104),
    RESULT_CODE_MONI_LOCATIONSET(105),
    RESULT_CODE_CONVERT(106),
    RESULT_CODE_CANCEL(107);

    public int code = 101;

    ResultCode(int code) {
        this.code = code;
    }
}
