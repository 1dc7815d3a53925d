/*
 * Holds a bottom bar's constraint-layout root and five tab item views, all taken directly from
 * constructor arguments with no lookup or null check. Callers must pass the tabs in parameter
 * order, tabFirst to tabFifth, which differs from the field declaration order. getRoot returns the
 * root layout.
 */
package app.camera.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.normelix.yo.view.TabItemView;
import com.mm.recorduisdk.widget.RoundCornerFrameLayout;

import androidx.viewbinding.ViewBinding;

public final class CameraBottomBarBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * Filled from the second tab argument, not from the second field in declaration order.
     */
    public final TabItemView tabSecond;
    public final TabItemView tabThird;
    public final TabItemView tabFirst;
    public final TabItemView tabFourth;
    public final TabItemView tabFifth;

    /**
     * Tab views bind by argument order: chat, feed, paint, profile, shake. The round-corner
     * frame, plain frame and linear layout are not kept.
     */
    public CameraBottomBarBinding(ConstraintLayout rootView, RoundCornerFrameLayout roundCornerFrameLayout, TabItemView tabFirst, TabItemView tabSecond, TabItemView tabThird, TabItemView tabFourth, TabItemView tabFifth, FrameLayout frameLayout, LinearLayout linearLayout) {
        this.rootView = rootView;
        this.tabFirst = tabFirst;
        this.tabSecond = tabSecond;
        this.tabThird = tabThird;
        this.tabFourth = tabFourth;
        this.tabFifth = tabFifth;
    }

    @Override
    public View getRoot() {
        // Returns the layout passed as the constructor's first argument.
        return this.rootView;
    }
}
