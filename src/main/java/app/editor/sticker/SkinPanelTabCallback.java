/*
 * Binds a MomentSkinAndFacePanelLayout to the tab layout's TabCallback interface; it declares
 * nothing beyond its constructor.
 */
package app.editor.sticker;

import com.mm.recorduisdk.widget.MomentFilterPanelTabLayout;
import com.mm.recorduisdk.widget.MomentSkinAndFacePanelLayout;

public class SkinPanelTabCallback implements MomentFilterPanelTabLayout.TabCallback {
    public final MomentSkinAndFacePanelLayout panel;

    public SkinPanelTabCallback(MomentSkinAndFacePanelLayout panel) {
        this.panel = panel;
    }

}
