/*
 * Handles the result of one authentication attempt for a PhotonIMClient. Each call first sets the
 * client state to 3 and records an auth_ret trace span and an auth log entry. It then branches on
 * the code: a nonzero code tears down or redirects the connection and returns. Code 0 saves any
 * redirect host, starts ping and heartbeat, marks the client authed, reports connect state 1 and
 * flushes the reporters.
 */
package com.galravan.photon.im;

import android.text.TextUtils;

import com.galravan.photon.im.core.gen.AuthCallbackCross;
import com.galravan.photon.im.statistic.IMTraceSpan;
import com.galravan.photon.im.util.ImLogger;

import java.util.HashMap;
import java.util.Map;

public final class AuthResultCallback extends AuthCallbackCross {
    public final PhotonIMClient client;

    public AuthResultCallback(PhotonIMClient photonIMClient) {
        this.client = photonIMClient;
    }

    @Override
    public final void method(int code, String message, String redirectHost, HashMap<String, String> extras, long elapsed) {
        PhotonIMClient.setValue(PhotonIMClient.getStateRef(this.client), 3);
        BaseConfigReporter baseConfigReporter = BaseConfigReporter.getInstance();
        String clientId = PhotonIMClient.getClientId(this.client);
        String apHost = PhotonIMClient.getApAddress(this.client).host;
        int apPort = PhotonIMClient.getApAddress(this.client).port;
        IMTraceSpan startSpan = baseConfigReporter.startSpan(clientId, "auth_ret");
        Map<String, Object> annotations = startSpan.getAnnotations();
        annotations.put("ap", apHost + ":" + apPort);
        annotations.put("ec", code);
        annotations.put("em", message);
        startSpan.setAnnotations(annotations);
        BaseConfigReporter.report(startSpan);
        // Only code 0 counts as success in the auth log.
        BaseLogReporter.getInstance().reportAuth(code == 0 ? "true" : "false", elapsed);
        // Code -1 keeps the last reconnect reason; every other result clears it.
        if (code != -1) {
            ImLogger.info("PIM_INFO", "reconnectReason = null");
            PhotonIMClient.setReconnectReason(this.client, null);
        }
        if (code != 0) {
            // 409 and 403/404 clear the session, disconnect and notify connect state 3 or 2
            // respectively. 410 and 405 only disconnect. Any other nonzero code returns after the
            // reports above with no further action.
            if (code == 409) {
                PhotonIMClient.clearSession(this.client);
                PhotonIMClient.disconnectClient(this.client);
                PhotonIMClient.notifyConnectState(this.client, 3, code, message);
                return;
            } else if (code != 410) {
                switch (code) {
                    case 403:
                    case 404:
                        PhotonIMClient.clearSession(this.client);
                        PhotonIMClient.disconnectClient(this.client);
                        PhotonIMClient.notifyConnectState(this.client, 2, code, message);
                        return;
                    case 405:
                        PhotonIMClient.disconnectClient(this.client);
                        return;
                    default:
                        return;
                }
            } else {
                // A null or empty redirect host is ignored, so the previously stored host is kept.
                if (!TextUtils.isEmpty(redirectHost)) {
                    PhotonIMClient.setRedirectHost(redirectHost);
                }
                PhotonIMClient.disconnectClient(this.client);
                return;
            }
        }
        if (!TextUtils.isEmpty(redirectHost)) {
            PhotonIMClient.setRedirectHost(redirectHost);
        }
        IMTraceSpan startSpan2 = BaseConfigReporter.getInstance().startSpan(PhotonIMClient.getClientId(this.client), "begin_to_ping");
        Map<String, Object> annotations2 = startSpan2.getAnnotations();
        annotations2.put("auth_success", "beginToPing");
        startSpan2.setAnnotations(annotations2);
        BaseConfigReporter.report(startSpan2);
        // The first ping is posted to the main handler with zero delay instead of being sent on
        // this callback's thread.
        PhotonIMClient.startPing(this.client);
        PhotonIMClient.setAuthed(this.client, true);
        PhotonIMClient.startHeartbeat(this.client);
        PhotonIMClient.post(PhotonIMClient.getMainHandler(this.client), new Runnable() {
            @Override
            public final void run() {
                PhotonIMClient.sendPing(AuthResultCallback.this.client);
            }
        }, 0L);
        PhotonIMClient.notifyConnectState(this.client, 1, code, message);
        // Buffered trace spans are flushed only when TracePrefs reports tracing active.
        if (TracePrefs.isTraceReportActive()) {
            BaseConfigReporter.getInstance().flush();
        }
        // Without extras, the connection entry is not reported and the log reporter is neither
        // started nor flushed. A missing public_ip key gives a null IP.
        if (extras != null) {
            String publicIp = extras.get("public_ip");
            BaseLogReporter.getInstance().reportConnection(PhotonIMClient.getHost(this.client), PhotonIMClient.getPort(this.client), PhotonIMClient.getClientId(this.client), publicIp);
            BaseLogReporter.getInstance().start();
            BaseLogReporter.getInstance().flush();
        }
    }
}
