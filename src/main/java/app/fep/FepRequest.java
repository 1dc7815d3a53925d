/*
 * Custom request parameters paired with the callback that receives the result or error.
 */
package app.fep;

/**
 * 联动降级请求配置类
 */
public final class FepRequest extends ExtraParams {
    public FepCallback callback;
}
