/*
 * Reacts to a tap on a face cell in the panel. The icon always plays a 300 ms pulse, and after
 * that a face that is already selected stops the handler. For an unselected face, the choice goes
 * to the panel's faceSelectListener. The item is then marked selected in the adapter right away,
 * unless the face still has to be downloaded; in that case only the downloading state is shown and
 * the adapter selection is skipped.
 */
package face.picker;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import com.mm.recorduisdk.bean.MomentFace;
import com.mm.recorduisdk.moment.MomentFacePanelLayout;

import app.media.util.AppUtils;
import face.picker.item.MomentFaceItem;
import app.recorder.ui.common.adapter.AdapterItem;
import app.recorder.ui.common.adapter.BaseFaceViewHolder;
import app.recorder.ui.common.adapter.ItemHolder;

/**
 * Handle the Face item click events in a UI.
 */
public class FaceItemClickHandler implements AdapterItem.ItemClickListener {

    public final MomentFacePanelLayout panel;

    public FaceItemClickHandler(MomentFacePanelLayout panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(View view, BaseFaceViewHolder holder, int position, ItemHolder<?> itemHolder) {
        final MomentFacePanelLayout outer = panel;
        // The cast assumes every holder routed here is a MomentFaceViewHolder; any other holder
        // type throws ClassCastException.
        final ImageView iconView = ((MomentFaceItem.MomentFaceViewHolder) holder).iconView;

        final AnimatorSet set = new AnimatorSet();
        // The keyframes 0.9, 1.0, 1.1, 1.0 on both axes give a shrink-then-overshoot bounce that
        // ends at normal size.
        set.playTogether(ObjectAnimator.ofFloat(iconView, "scaleX", 0.9f, 1.0f, 1.1f, 1.0f),
                ObjectAnimator.ofFloat(iconView, "scaleY", 0.9f, 1.0f, 1.1f, 1.0f));
        set.setDuration(300);
        set.start();

        MomentFaceItem faceItem = (MomentFaceItem) itemHolder;
        MomentFace momentFace = faceItem.face;
        // The animation starts before this check, so tapping the current face still bounces but
        // fires no listener.
        if (faceItem.selected) {
            return;
        }
        boolean plainLoading = false;
        // Not cached yet: show the downloading state first.
        if (!AppUtils.isFaceCached(momentFace) && AppUtils.isDownloadable(momentFace)) {
            outer.showDownloading(momentFace, false);
            plainLoading = true;
        }
        if (outer.faceSelectListener != null) {
            outer.faceSelectListener.onFaceResourceSelect(momentFace);
        }
        if (!plainLoading) {
            outer.itemAdapter.selectItem(itemHolder);
        }
    }

}
