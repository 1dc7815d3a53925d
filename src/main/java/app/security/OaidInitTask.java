/*
 * Starts the OAID SDK from a Runnable and reports failures to the owning SecurityCheck's callback
 * as an empty id. On a pass that has not yet succeeded, it loads a certificate from assets named
 * after the application package, hands it to MdidSdkHelper.InitCert and sets a timeout.
 * owner.checking then records that success, so later runs go straight to InitSdk. The id itself
 * arrives later through OaidListener, which gets the same owner and forceNotify.
 */
package app.security;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;

import com.bun.miitmdid.core.MdidSdkHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import kotlin.jvm.internal.Intrinsics;

/**
 * Initialises the OAID SDK (loading the certificate from assets once) and reports
 * failures to the owner's callback.
 */
public final class OaidInitTask implements Runnable {

    public final Context context;
    public final boolean forceNotify;
    public final SecurityCheck owner;

    public OaidInitTask(SecurityCheck owner, Context context, boolean forceNotify) {
        this.owner = owner;
        this.context = context;
        this.forceNotify = forceNotify;
    }

    @Override
    public final void run() {
        SecurityCheck owner = this.owner;
        Context context = this.context;
        boolean forceNotify = this.forceNotify;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");
        try {
            // checking becomes true only after InitCert succeeds, so the certificate step is
            // repeated on each run until it does.
            if (!owner.checking) {
                StringBuilder sb = new StringBuilder();
                Application appInstance = SecurityApplication.appInstance;
                // The asset name is the package name plus ".cert.pem". If
                // SecurityApplication.appInstance is null, StringBuilder appends the text "null"
                // in its place.
                String fileName = sb.append(appInstance != null ? appInstance.getPackageName() : null).append(".cert.pem").toString();
                Intrinsics.checkNotNullParameter(context, "context");
                String cert;
                BufferedReader bufferedReader = null;
                try {
                    AssetManager assets = context.getAssets();
                    Intrinsics.checkNotNull(fileName);
                    InputStream open = assets.open(fileName);
                    Intrinsics.checkNotNullExpressionValue(open, "context.assets.open(assetFileName!!)");
                    bufferedReader = new BufferedReader(new InputStreamReader(open));
                    StringBuilder stringBuilder = new StringBuilder();
                    // Reads line by line and appends '\n' after each line, so the text ends with a
                    // newline even if the asset does not.
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        stringBuilder.append(readLine);
                        stringBuilder.append('\n');
                    }
                    cert = stringBuilder.toString();
                    Intrinsics.checkNotNullExpressionValue(cert, "{\n                val in\u2026.toString()\n            }");
                } catch (IOException exception) {
                    exception.printStackTrace();
                    // A missing or unreadable asset gives an empty certificate, which is still
                    // passed on to InitCert.
                    cert = "";
                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                boolean initCert = MdidSdkHelper.InitCert(context, cert);
                owner.checking = initCert;
                // When InitCert rejects the certificate, checking stays false and the callback
                // gets an empty id; InitSdk is not called.
                if (!initCert) {
                    SecurityCheck.Callback callback = owner.callback;
                    if (callback != null) {
                        callback.onResult("", forceNotify);
                        return;
                    }
                    return;
                }
                MdidSdkHelper.setGlobalTimeout(5000L);
            }
            int initSdk = MdidSdkHelper.InitSdk(context, false, new OaidListener(owner, forceNotify));
            // For any InitSdk result other than these two codes, an empty id is reported here;
            // with either of them, reporting is left to OaidListener.
            if (initSdk != 1008610 && initSdk != 1008614) {
                SecurityCheck.Callback callback = owner.callback;
                if (callback != null) {
                    callback.onResult("", forceNotify);
                }
            }
        } catch (Throwable exception2) {
            SecurityCheck.Callback callback = owner.callback;
            if (callback != null) {
                callback.onResult("", forceNotify);
            }
        }
    }
}
