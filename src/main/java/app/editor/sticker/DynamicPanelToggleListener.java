/*
 * Click handler that passes the click to VdsAgent and then calls loadStickers on the dynamic
 * sticker panel.
 */
package app.editor.sticker;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.recorduisdk.widget.DynamicStickerPanel;

public class DynamicPanelToggleListener implements View.OnClickListener {
    public final DynamicStickerPanel panel;

    public DynamicPanelToggleListener(DynamicStickerPanel panel) {
        this.panel = panel;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        DynamicStickerPanel panel = this.panel;
        // Each click calls loadStickers again, so repeated taps each start their own call.
        panel.loadStickers();
    }
}
