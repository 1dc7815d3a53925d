/*
 * Handles a tap on a face tab. It plays a 300 ms scale bounce on the tapped view, then asks the
 * adapter to select the holder's current position. Only when the selection changed and a listener
 * is set does it tell the panel to show that tab.
 */
package face.picker.tab;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import app.mask.orientation.Marker2;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.recorduisdk.moment.MomentFacePanelLayout;

import face.picker.FacePanelBinder;

public class TabClickListener implements View.OnClickListener {

    public final TabAdapter adapter;
    public final TabAdapter.TabViewHolder holder;

    public TabClickListener(TabAdapter adapter, TabAdapter.TabViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Read at click time so the position matches the holder's current place in the adapter.
        int position = holder.getAdapterPosition();
        AnimatorSet animatorSet = new AnimatorSet();
        // Both axes scale through 0.9, 1.0, 1.1 and back to 1.0 together over 300 ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX", 0.9f, 1.0f, 1.1f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY", 0.9f, 1.0f, 1.1f, 1.0f);
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(300);
        animatorSet.start();
        if (adapter.selectPosition(position)) {
            Marker2 listener = adapter.listener;
            if (listener != null) {
                // The listener is cast to FacePanelBinder. selectedIndex now holds the position
                // just selected.
                MomentFacePanelLayout layout = ((FacePanelBinder) listener).panel;
                layout.selectTab(adapter.selectedIndex);
            }
        }
    }
}
