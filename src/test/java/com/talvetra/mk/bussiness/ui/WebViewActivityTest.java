package com.talvetra.mk.bussiness.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashMap;

import app.context.AppContext;
import app.routing.GotoRequest;
import app.scheme.action.OpenWebAction;

/** open_web opens the URL in WebViewActivity, whose page can close it through the "mk_bridge" JS bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebViewActivityTest {

    @Test
    public void openWebLoadsTheUrlAndThePageClosesTheScreen() {
        AppContext.initContext(RuntimeEnvironment.getApplication());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GotoRequest request = new GotoRequest("open_web", from);
        request.params = new HashMap<>();
        request.params.put("param", "{\"url\":\"http://127.0.0.1:1/h4.html\"}");
        assertTrue(new OpenWebAction().execute(request));
        Intent sent = shadowOf(from).getNextStartedActivity();

        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, sent).setup().get();
        ShadowWebView web = shadowOf(screen.binding.webView);
        assertEquals("http://127.0.0.1:1/h4.html", web.getLastLoadedUrl());
        assertTrue(web.getWebViewClient() instanceof app.web.view.AppWebViewClient);

        web.getWebChromeClient().onReceivedTitle(screen.binding.webView, "H8 title");
        assertEquals("H8 title", screen.binding.toolbar.getTitle().toString());
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(screen.binding.webView, (android.webkit.WebResourceRequest) null));
        WebViewActivity.WebBridge bridge = (WebViewActivity.WebBridge) web.getJavascriptInterface("mk_bridge");
        screen.binding.toolbar.setVisibility(View.VISIBLE);
        bridge.dismissToolbar();
        assertEquals(View.GONE, screen.binding.toolbar.getVisibility());
        bridge.close();
        assertTrue(screen.isFinishing());
    }
}
