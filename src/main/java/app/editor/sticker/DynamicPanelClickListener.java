/*
 * Click handler for a dynamic sticker panel. It passes the click to the VdsAgent analytics hook
 * and reads the panel's stickerPanelListener into a local variable.
 */
package app.editor.sticker;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.recorduisdk.widget.DynamicStickerPanel;

public class DynamicPanelClickListener implements View.OnClickListener {
    public final DynamicStickerPanel panel;

    public DynamicPanelClickListener(DynamicStickerPanel panel) {
        this.panel = panel;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        DynamicStickerPanel.OnStickerPanelListener listener = this.panel.stickerPanelListener;
    }
}
