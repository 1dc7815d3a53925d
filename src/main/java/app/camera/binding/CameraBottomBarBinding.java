package app.camera.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.normelix.yo.view.TabItemView;
import com.mm.recorduisdk.widget.RoundCornerFrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for the bottom bar's tab items.
 */
public final class CameraBottomBarBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TabItemView smoothLayout;
    public final TabItemView sweetLayout;
    public final TabItemView thinLayout;
    public final TabItemView thinTextLayout;
    public final TabItemView ttFaceLayout;

    /**
     * Tab views bind by argument order: thin, smooth, sweet, thinText, ttFace. The round-corner
     * frame, plain frame and linear layout are not kept.
     */
    public CameraBottomBarBinding(ConstraintLayout constraintLayout, RoundCornerFrameLayout roundCornerFrameLayout, TabItemView tabItemView, TabItemView tabItemView2, TabItemView tabItemView3, TabItemView tabItemView4, TabItemView tabItemView5, FrameLayout frameLayout, LinearLayout linearLayout) {
        this.rootView = constraintLayout;
        this.thinLayout = tabItemView;
        this.smoothLayout = tabItemView2;
        this.sweetLayout = tabItemView3;
        this.thinTextLayout = tabItemView4;
        this.ttFaceLayout = tabItemView5;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
