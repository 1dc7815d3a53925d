package app.avatar.dialog;

import app.context.AppContext;
import app.net.ApiClient;
import app.routing.GotoRequest;
import app.svga.adapter.SvgaRouter;

import okhttp3.OkHttpClient;

/**
 * Gives the SVGA player the app's HTTP client and runs the goto actions of SVGA clicks.
 */
public class HttpClientProvider implements SvgaRouter {

    @Override
    public OkHttpClient client() {
        return ApiClient.getClient();
    }

    /**
     * The action is the goto; the player passes no context, so the application context starts it.
     */
    @Override
    public void navigate(String key, String action) {
        new GotoRequest.GotoExecutor(action, AppContext.getContext()).execute();
    }
}
