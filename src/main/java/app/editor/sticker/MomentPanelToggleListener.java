/*
 * Click handler that reports the click to VdsAgent and then toggles the moment sticker panel.
 */
package app.editor.sticker;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.recorduisdk.widget.MomentStickerPanel;

public class MomentPanelToggleListener implements View.OnClickListener {
    public final MomentStickerPanel panel;

    public MomentPanelToggleListener(MomentStickerPanel panel) {
        this.panel = panel;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        this.panel.toggle();
    }
}
