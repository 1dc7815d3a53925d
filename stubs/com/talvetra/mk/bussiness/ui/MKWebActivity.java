// Stand-in for the MK web SDK's web page activity: hosts one MKWebView that loads the "param_start_url" extra, with
// the page's web, content, loading and error areas (the app's ShowLoadingAction while a page loads, its ShowErrorAction
// when the page fails); hosts may subclass it (MkConfig.webActivityClass). Its web view goes, once, to the app's creation hook.
package com.talvetra.mk.bussiness.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.graphics.Bitmap;
import android.view.ViewStub;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.launch.page.PageLifecycle;
import app.mk.setup.web.WebViewCallbackHolder;
import app.toolbar.demo.DemoPageViews;
import app.web.view.ShowErrorAction;
import app.web.view.ShowLoadingAction;
import talvetra.com.mklibrary.core.base.ui.MKWebView;

public class MKWebActivity extends AppCompatActivity {
    public static final String PARAM_START_URL = "param_start_url";

    public MKWebView webView;
    public Binding binding;
    public DemoPageViews pageViews;
    public boolean showLoadingBar = true;

    /** The page's views: the web container holding the web view, the content frame, and the two state stubs. */
    public static final class Binding {
        public final ConstraintLayout root;
        public final FrameLayout webContainer;
        public final FrameLayout contentFrame;
        public final ViewStub progressStub;
        public final ViewStub errorStub;

        public Binding(ConstraintLayout root, FrameLayout webContainer, FrameLayout contentFrame, ViewStub progressStub,
                ViewStub errorStub) {
            this.root = root;
            this.webContainer = webContainer;
            this.contentFrame = contentFrame;
            this.progressStub = progressStub;
            this.errorStub = errorStub;
        }
    }

    /** Opens url in a new MKWebActivity; extras, when given, go along with it. */
    public static void launch(Context context, String url, Bundle extras) {
        Intent intent = new Intent(context, MKWebActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra(PARAM_START_URL, url);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConstraintLayout root = new ConstraintLayout(this);
        FrameLayout webContainer = new FrameLayout(this);
        FrameLayout contentFrame = new FrameLayout(this);
        ViewStub progressStub = new ViewStub(this);
        ViewStub errorStub = new ViewStub(this);
        progressStub.setLayoutResource(com.talvetra.mk.bussiness.R.layout.layout_mk_progress);
        errorStub.setLayoutResource(com.talvetra.mk.bussiness.R.layout.layout_mk_empty);
        root.addView(webContainer, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT));
        root.addView(contentFrame, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT));
        root.addView(progressStub);
        root.addView(errorStub);
        webView = new MKWebView(this);
        if (WebViewCallbackHolder.getWebViewCallback() != null) {
            // the kit hands each page web view it creates, once, to the host's creation hook
            WebViewCallbackHolder.getWebViewCallback().invoke(this, webView, new PageLifecycle(webView));
        }
        webContainer.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                new ShowLoadingAction(MKWebActivity.this, true).run();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                new ShowLoadingAction(MKWebActivity.this, false).run();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                new ShowErrorAction(MKWebActivity.this, request.getUrl().toString()).run();
            }
        });
        binding = new Binding(root, webContainer, contentFrame, progressStub, errorStub);
        pageViews = new DemoPageViews();
        setContentView(root);
        String url = getIntent().getStringExtra(PARAM_START_URL);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public boolean isTransparentStatusBar() {
        return (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
    }

    public void doRefresh() {
        if (webView != null && !webView.isReleased) {
            webView.reload();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.release();
        }
        super.onDestroy();
    }
}
