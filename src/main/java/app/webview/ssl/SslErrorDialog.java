/*
 * A Runnable that, when run, inflates the SSL error layout into a cancelable dialog on the web
 * view's context and shows it; each button only closes the dialog. Any failure while building or
 * showing the dialog is printed instead of thrown.
 */
package app.webview.ssl;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import talvetra.com.mklibrary.R;
import talvetra.com.mklibrary.core.base.ui.MKWebView;

/**
 * Shows the SSL error dialog for the given web view.
 */
public class SslErrorDialog implements Runnable {

    public final WebView webView;

    public SslErrorDialog(WebView webView, String peerCertificateInfo) {
        this.webView = webView;
    }

    @Override
    public void run() {
        try {
            Context mContext = webView.getContext();

            // For an MKWebView the context comes from getRealContext instead; if that is null, no
            // dialog is shown.
            if (webView instanceof MKWebView) {
                mContext = ((MKWebView) webView).getRealContext();
            }

            if (mContext == null) return;
            final Dialog dialog = new Dialog(mContext);
            dialog.setCancelable(true);
            View view = LayoutInflater.from(mContext).inflate(R.layout.mk_ssl_errot_dialog, null);
            view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Each click is reported to VdsAgent before the dialog closes.
                    VdsAgent.onClick(this , v);
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this , v);
                    // cancel() also fires any cancel listener, unlike the dismiss() used by the
                    // confirm button; no listener is attached here.
                    dialog.cancel();
                }
            });

            dialog.setContentView(view);

            dialog.show();
            VdsAgent.showDialog(dialog);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
