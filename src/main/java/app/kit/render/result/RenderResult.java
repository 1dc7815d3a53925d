package app.kit.render.result;

import android.view.View;

import app.data.BundleData;

/**
 * A rendered Lua page: its view and the bundle it was rendered from.
 */
public class RenderResult {
    public final View view;
    public final BundleData bundle;

    public RenderResult(View view, BundleData bundle) {
        this.view = view;
        this.bundle = bundle;
    }
}
