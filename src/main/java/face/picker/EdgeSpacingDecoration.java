/*
 * Adds horizontal gaps between face-group items: every item except the last gets 19dp on its right
 * and no left inset, while the item at the final position, judged against the panel's current
 * faceGroups count, gets zero on both sides.
 */
package face.picker;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.recorduisdk.moment.MomentFacePanelLayout;

import app.display.DisplayUtils;
import sdk.record.ui.common.FaceGroup;

import java.util.List;

public class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {

    public final MomentFacePanelLayout panel;

    public EdgeSpacingDecoration(MomentFacePanelLayout panel) {
        this.panel = panel;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int itemPosition = parent.getChildAdapterPosition(view);
        final List<FaceGroup> groups = panel.faceGroups;
        // A null group list counts as 0, so the last index becomes -1, no real adapter position
        // matches it, and every item gets the 19dp gap.
        int groupSize = groups != null ? groups.size() : 0;
        if (itemPosition != groupSize - 1) {
            outRect.right = DisplayUtils.dip2px(19f);
            outRect.left = 0;
            return;
        }
        outRect.right = DisplayUtils.dip2px(0f);
        outRect.left = DisplayUtils.dip2px(0f);

    }


}
