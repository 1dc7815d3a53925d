/*
 * Keeps a reference to the face panel layout and implements Marker2.
 */
package face.picker;

import com.mm.recorduisdk.moment.MomentFacePanelLayout;
import app.mask.orientation.Marker2;

public class FacePanelBinder implements Marker2 {

    public final MomentFacePanelLayout panel;

    public FacePanelBinder(MomentFacePanelLayout panel) {
        this.panel = panel;
    }

}
