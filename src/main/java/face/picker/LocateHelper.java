/*
 * Implements the panel's LocateCallback with no members of its own.
 */
package face.picker;

import com.mm.recorduisdk.moment.MomentFacePanelLayout;

public class LocateHelper implements MomentFacePanelLayout.LocateCallback {

    public LocateHelper(FaceSelectionPresenter faceSelectionPresenter) {

    }

}
