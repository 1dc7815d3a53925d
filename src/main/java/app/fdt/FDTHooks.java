package app.fdt;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.util.Map;

/**
 * FDT 调试的全局开关与回调
 */
public final class FDTHooks {

    /**
     * Turned on by a successful connect. disconnect() leaves this flag and the other hooks
     * installed.
     */
    public static boolean enabled = false;

    // 调试设备名称
    public static DeviceNameProvider deviceNameProvider;

    /**
     * Only the "log" debug type turns this on. disconnect() turns it off again.
     */
    public static boolean logEnabled = false;

    /**
     * Created on first "log" connect and reused afterwards. disconnect() sets it back to null.
     */
    public static LogListener logListener;

    // 拦截请求
    public static ResourceInterceptor resourceInterceptor;

    /**
     * Installed on every successful connect. It keeps the page store and the socket in step with
     * WebView pages.
     */
    public static EventListener eventListener;

    /**
     * 拦截请求与响应
     */
    public interface ResourceInterceptor {

        /**
         * 替换请求的接口
         *
         * @param request request
         * @param cache cache
         * @param view view
         */
        WebResourceResponse interceptRequest(final WebResourceRequest request, final Map<String, byte[]> cache, final WebView view);

        /**
         * 替换响应的接口
         *
         * @param response response
         * @param request request
         */
        WebResourceResponse interceptResponse(final WebResourceResponse response, final WebResourceRequest request);
    }

    /**
     * 获取设备名称接口
     */
    public interface DeviceNameProvider {
        /**
         * 获取设备名
         *
         * @return 当前设备名字
         */
        String getDeviceName();
    }

    /**
     * 日志事件
     */
    public interface LogListener {
        /**
         * 获取日志
         *
         * @param logId 日志事件名
         * @param json 日志信息
         */
        void onLog(final String logId, final String json);
    }

    /**
     * 页面事件处理
     */
    public interface EventListener {

        /**
         * 页面打开的监听
         *
         * @param pageUuid uuid
         * @param url url
         */
        void onPageOpened(final String pageUuid, final String url);

        /**
         * 页面删除的监听
         *
         * @param pageUuid uuid
         */
        void onPageRemoved(final String pageUuid);

        /**
         * 页面ua的监听
         *
         * @param pageUuid pageUuid
         * @param userAgent userAgent
         */
        void onPageUserAgent(final String pageUuid, final String userAgent);

        /**
         * 页面title的监听
         *
         * @param pageUuid pageUuid
         * @param title title
         */
        void onPageTitle(final String pageUuid, final String title);
    }
}
