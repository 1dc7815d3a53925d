/*
 * Keeps the shared PageStore in step with page events from web views and mirrors changes to the
 * FDT socket. The first title or user-agent event for a page creates its entry, keyed by uuid. An
 * opened event updates that entry's URL and a removed event drops it; each then sends a pageOpened
 * or pageRemoved message as JSON when the socket client is connected. Messages are sent by posting
 * a SendTask to the client's handler, and pages that FDT asked to inject get the inject script
 * again on each open.
 */
package app.fdt;

import android.os.Handler;

import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;

import talvetra.com.mklibrary.core.fdt.ClosePageData;
import talvetra.com.mklibrary.core.fdt.PageData;
import talvetra.com.mklibrary.core.fdt.SocketProtocol;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import app.net.util.DeviceIdUtil;

/**
 * 远程调试回调时机
 */
public final class FDTEventListener implements FDTHooks.EventListener {

    @Override
    public void onPageOpened(final String pageUuid, final String url) {
        PageStore pageStore = FDTManager.instance.getPageStore();
        // Null or empty uuids, and pages not yet created by a title or user-agent event, give no
        // data, so nothing is sent for them.
        PageData data = pageUuid != null && pageUuid.length() != 0 ? pageStore.pages.get(pageUuid) : null;
        // Only a changed URL is sent. Reopening the same URL sends nothing but still reaches the
        // inject step below.
        if (data != null && (!Intrinsics.areEqual(data.getUrl(), url))) {
            data.setUrl(url);
            SocketProtocol protocol = new SocketProtocol();
            protocol.setType("pageOpened");
            protocol.setData(data);
            StringBuilder sb = new StringBuilder("logtype=");
            sb.append(protocol.getType());
            sb.append("      data=");
            sb.append(protocol.getData());
            MDLog.i("FDTManager", sb.toString());
            FdtWebSocketClient wsClient = FdtSocketManager.client;
            // When the client is absent or not connected, the URL is still updated in the store,
            // but the message is dropped rather than queued.
            if (wsClient != null && wsClient.connected) {
                String msg = new Gson().toJson(protocol);
                FdtWebSocketClient cli = FdtSocketManager.client;
                if (cli != null) {
                    MDLog.i(cli.tag, "send text:" + msg);
                    ((Handler) cli.handler.getValue()).post(new SendTask(cli, msg));
                }
            }
        }
        if (pageUuid == null) {
            return;
        }
        // Each matching entry triggers a send, so a uuid added twice by inject requests is
        // injected twice on each open.
        Iterator<String> iterator = FDTManager.injectedUuids.iterator();
        while (iterator.hasNext()) {
            if (Intrinsics.areEqual(pageUuid, iterator.next())) {
                FDTManager.instance.sendInjectScript(pageUuid);
            }
        }
    }

    @Override
    public void onPageRemoved(final String pageUuid) {
        PageStore pageStore = FDTManager.instance.getPageStore();
        PageData data = null;
        // A null uuid removes nothing, but a pageRemoved message carrying a null uuid is still
        // built and sent.
        if (pageUuid != null) {
            data = pageStore.pages.remove(pageUuid);
        }
        ClosePageData closePageData = new ClosePageData();
        closePageData.setUuid(pageUuid);
        SocketProtocol protocol = new SocketProtocol();
        protocol.setType("pageRemoved");
        protocol.setData(closePageData);
        StringBuilder sb = new StringBuilder("logtype=");
        sb.append(protocol.getType());
        sb.append("      data=");
        sb.append(protocol.getData());
        MDLog.i("FDTManager", sb.toString());
        FdtWebSocketClient wsClient = FdtSocketManager.client;
        // Uses the same send path as onPageOpened, so the message is dropped when the client is
        // not connected.
        if (wsClient != null && wsClient.connected) {
            String msg = new Gson().toJson(protocol);
            FdtWebSocketClient cli = FdtSocketManager.client;
            if (cli != null) {
                MDLog.i(cli.tag, "send text:" + msg);
                ((Handler) cli.handler.getValue()).post(new SendTask(cli, msg));
            }
        }
    }

    /**
     * Pages enter the store here and in onPageUserAgent, with the device's own id as their device id.
     */
    @Override
    public void onPageTitle(final String pageUuid, final String pageTitle) {
        PageStore pageStore = FDTManager.instance.getPageStore();
        if (pageUuid == null) {
            return;
        }
        PageData updatedPage;
        // A new entry gets the device's own id and is put in the map before its title is set; the
        // title is set on that same stored object. The else branch re-reads the entry and skips a
        // null.
        if (pageStore.pages.get(pageUuid) == null) {
            updatedPage = new PageData();
            updatedPage.setUuid(pageUuid);
            updatedPage.setDeviceID(DeviceIdUtil.INSTANCE.getDeviceId2());
            pageStore.pages.put(pageUuid, updatedPage);
            updatedPage.setTitle(pageTitle);
        } else {
            updatedPage = pageStore.pages.get(pageUuid);
            if (updatedPage != null) {
                updatedPage.setTitle(pageTitle);
            }
        }
    }

    @Override
    public void onPageUserAgent(final String pageUuid, final String userAgent) {
        PageStore pageStore = FDTManager.instance.getPageStore();
        if (pageUuid == null) {
            return;
        }
        PageData data;
        // Mirrors onPageTitle, so whichever event arrives first creates the entry and the other
        // only fills in its own field.
        if (pageStore.pages.get(pageUuid) == null) {
            data = new PageData();
            data.setUuid(pageUuid);
            data.setDeviceID(DeviceIdUtil.INSTANCE.getDeviceId2());
            pageStore.pages.put(pageUuid, data);
            data.setUserAgent(userAgent);
        } else {
            data = pageStore.pages.get(pageUuid);
            if (data != null) {
                data.setUserAgent(userAgent);
            }
        }
    }
}
