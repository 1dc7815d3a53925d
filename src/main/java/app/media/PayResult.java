/*
 * Maps payment result status codes, held as strings such as "9000" for SUCCESS and "6001" for
 * USER_CANCEL, to Chinese descriptions. OTHER carries "9999".
 */
package app.media;

public enum PayResult {
    SUCCESS("9000", "订单支付成功。"),
    PROCESSING("8000", "正在处理中，支付结果未知（有可能已经支付成功），请查询商家订单列表中订单的支付状态。"),
    FAILED("4000", "订单支付失败。"),
    REPEAT_REQUEST("5000", "重复请求。"),
    USER_CANCEL("6001", "用户中途取消。"),
    NETWORK_ERROR("6002", "网络连接出错。"),
    UNKNOWN("6004", "支付结果未知（有可能已经支付成功），请查询商家订单列表中订单的支付状态。"),
    OTHER("9999", "其它支付错误。");

    public final String code;

    public final String message;

    PayResult(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
