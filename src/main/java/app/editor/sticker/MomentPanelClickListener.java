/*
 * Click handler for the moment sticker panel. Through the panel's listener, cast to
 * ImageStickerPanelListener, it forwards the click to the owning fragment's onMomentPanelClicked.
 */
package app.editor.sticker;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.recorduisdk.widget.MomentStickerPanel;

import app.recorder.ui.listener.ImageStickerPanelListener;

public class MomentPanelClickListener implements View.OnClickListener {
    public final MomentStickerPanel panel;

    public MomentPanelClickListener(MomentStickerPanel panel) {
        this.panel = panel;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        MomentStickerPanel.Listener listener = this.panel.listener;
        // With no listener set, the click is only reported to VdsAgent.
        if (listener != null) {
            ((ImageStickerPanelListener) listener).fragment.onMomentPanelClicked();
        }
    }
}
