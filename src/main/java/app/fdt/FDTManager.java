/*
 * Keeps FDT debugging state in static fields shared by the connect callback, the socket and event
 * listeners, and the resource interceptor. This state covers the connected flag, MAC address, DNS
 * settings, injected page uuids and the status listener. Page data and the resource repository are
 * created lazily on first access. The class rewrites HTML responses so they load the devtools
 * script, builds and broadcasts a per-page script that points that devtools at this device's MAC
 * and page uuid, and resets the connection state on disconnect.
 */
package app.fdt;

import android.webkit.WebResourceResponse;

import com.galravan.mdlog.MDLog;

import app.fdt.listener.FdtListenerRegistry;
import app.fdt.repository.FdtRepository;
import app.fdt.repository.FdtRepositoryImpl;
import app.fdt.usecase.FdtMacAddressUseCase;
import app.fdt.usecase.FdtTokenUseCase;
import app.fdt.usecase.FdtUploadUseCase;

import talvetra.com.mklibrary.globalevent.MKEventManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import app.toast.ToastHelper;
import com.mk.worker.engine.MWCEngineConfig;
import app.util.CoroutineUtils;

/**
 * FDT 调试管理
 */
public final class FDTManager {
    public static final FDTManager instance = new FDTManager();

    /**
     * Disposed by disconnect if set.
     */
    public static FdtTokenUseCase tokenCallback;

    /**
     * Gates both interception methods in WebResourceInterceptor. onSuccess sets it to true and
     * disconnect sets it to false.
     */
    public static boolean connected = false;
    public static String dnsIp = "";
    public static String macAddress = "";
    public static boolean dnsDebugEnabled = false;
    /**
     * Uuids of pages that FDT asked to inject, replayed whenever such a page is opened again.
     * Duplicates are kept, and disconnect clears the list.
     */
    public static List<String> injectedUuids = new ArrayList<>();
    /**
     * True only while the last mwcDebug enable succeeded in storing a source. It is a single flag
     * shared by all bids.
     */
    public static boolean webDebugActive;

    // 回调状态变化的接口
    public static StatusListener statusListener;
    public static StatusListener errorListener;

    /**
     * Disposed by disconnect if set.
     */
    public static FdtMacAddressUseCase tokenListenerRef;

    public static FdtUploadUseCase tokenVerifier;

    // 页面数据缓存
    public static final Lazy pageStoreLazy = CoroutineUtils.lazy(new Function0() {
        @Override
        public Object invoke() {
            return new PageStore();
        }
    });

    public static final Lazy resourceStoreLazy = CoroutineUtils.lazy(new Function0() {
        @Override
        public Object invoke() {
            return new FdtRepositoryImpl();
        }
    });

    public PageStore getPageStore() {
        return (PageStore) pageStoreLazy.getValue();
    }

    public FdtRepository getResourceStore() {
        return (FdtRepository) resourceStoreLazy.getValue();
    }

    /**
     * 在 HTML 响应的 </head> 前注入 FDT 调试脚本
     *
     * @param response response
     */
    public void injectFdtScript(final WebResourceResponse response) {
        // Reads the whole body in 1024-byte chunks, closes the original stream, rewrites the text
        // and installs a new stream. On any exception only the stack trace is logged, and setData
        // is not reached.
        MDLog.i("FDTManager", "fdt replace");
        try {
            ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = response.getData().read(buffer);
            while (len != -1) {
                arrayOutputStream.write(buffer, 0, len);
                len = response.getData().read(buffer);
            }
            response.getData().close();
            // The body is decoded and re-encoded as UTF-8, so the new stream is always UTF-8.
            String html = arrayOutputStream.toString(StandardCharsets.UTF_8.name());
            // The match is case-sensitive and covers every occurrence, so a body without "</head>"
            // passes through unchanged apart from re-encoding.
            String replaced = StringsKt.replace(html, "</head>", "<script type=\"text/javascript\" fdt-host=\"fdt.devhost.example/io\" fdt-protocol=\"wss\" name=\"fdt-devtools\" src=" + "https://test-s.webhost.example/fep/app/m-fes-sdk/fdt-devtools/fdt-devtools-min.js" + "></script>\n" + "</head>", false);
            byte[] bytes = replaced.getBytes(Charsets.UTF_8);
            InputStream inputStream = new ByteArrayInputStream(bytes);
            response.setData(inputStream);
        } catch (Exception e) {
            MDLog.printErrStackTrace("FDTManager", e);
        }
    }


    /**
     * 重置所有连接
     */
    public void disconnect() {
        // Clears the flags, disposes the pending use cases and socket subscription, closes and
        // drops the client, empties the page data and inject list, and then broadcasts
        // fdt_disconnect. macAddress and FDTHooks.enabled keep their values.
        connected = false;
        MDLog.i("FDTManager", "reset");
        FDTHooks.logListener = null;
        dnsIp = "";
        if (FDTManager.tokenCallback != null) {
            FDTManager.tokenCallback.dispose();
        }
        if (FDTManager.tokenListenerRef != null) {
            FDTManager.tokenListenerRef.dispose();
        }
        dnsDebugEnabled = false;
        FDTHooks.logEnabled = false;
        if (FdtSocketManager.subscription != null) {
            FdtSocketManager.subscription.dispose();
        }
        if (FdtSocketManager.client != null) {
            FdtSocketManager.client.close();
        }
        FdtSocketManager.client = null;
        // Calling getPageStore here creates the store if it does not yet exist.
        getPageStore().pages.clear();
        injectedUuids.clear();
        MKEventManager manager = MKEventManager.getInstance();
        MKEventManager.Event event = new MKEventManager.Event("fdt_disconnect");
        event.dstEnvs = new String[]{"native"};
        manager.sendEvent(event);
    }

    /**
     * 向页面注入脚本
     *
     * @param pageUuid 页面 uuid
     */
    public void sendInjectScript(final String pageUuid) {
        // Builds a self-invoking script that finds the first element named fdt-devtools, which
        // injectFdtScript adds, and sets its fdt-target to the MAC and its data-uuid to the page
        // uuid before calling showDev. For example, MAC "AA" and uuid "p1" produce
        // setAttribute('fdt-target', 'AA') and setAttribute('data-uuid', 'p1').
        String fdtMacAddress = macAddress;
        MDLog.d("FDTManager", "getInjectScript: fdt-target=" + fdtMacAddress + ", data-uuid=" + pageUuid);
        StringBuilder builder = new StringBuilder();
        builder.append("\n            ;(function(){\n                var devtools=document.getElementsByName('fdt-devtools')[0];\n                console.info(devtools, 'fdtMac=");
        builder.append(fdtMacAddress).append("', 'pageID=").append(pageUuid).append("');\n                if(devtools){\n                    devtools.setAttribute('fdt-target', '");
        String code = builder.append(fdtMacAddress).append("');\n                    devtools.setAttribute('data-uuid', '").append(pageUuid).append("');\n                }\n                window.remoteDebugger.showDev();\n            })();\n            ").toString();
        MKEventManager manager = MKEventManager.getInstance();
        MKEventManager.Event event = new MKEventManager.Event("injectScript");
        // LinkedHashMap keeps pageID ahead of injectScriptCode in the event message.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("pageID", pageUuid);
        map.put("injectScriptCode", code);
        event.message = map;
        event.dstEnvs = new String[]{"native"};
        manager.sendEvent(event);
        FdtListenerRegistry listenerRegistry = FdtListenerRegistry.instance;
        // A callback registered for this page uuid also receives the same script text.
        if (listenerRegistry.listeners.containsKey(pageUuid)) {
            FdtListenerRegistry.Callback callback = listenerRegistry.listeners.get(pageUuid);
            if (callback != null) {
                callback.onResult(code);
            }
        }
    }

    /**
     * Writes the message to the engine log and shows it as a toast.
     */
    public void showWebDebugMessage(final String msg) {
        MWCEngineConfig.logI("mwc", null, msg);
        ToastHelper.postText(msg, 0);
    }

    /**
     * 回调监听器
     */
    public interface StatusListener {
        /**
         * 回调状态
         *
         * @param syncId 状态码
         * @param msg 状态信息
         */
        void onStatus(final int syncId, final String msg);
    }
}
