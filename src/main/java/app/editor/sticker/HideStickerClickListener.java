/*
 * Click handler that reports to VdsAgent and hides the sticker panel. Hiding also clears the
 * selected ids and turns audio back on.
 */
package app.editor.sticker;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class HideStickerClickListener implements View.OnClickListener {
    public final StickerPanelController controller;

    public HideStickerClickListener(StickerPanelController controller) {
        this.controller = controller;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        this.controller.hide();
    }
}
